/* Stand-in for the host platform's generic search integration (DynamicListProvider), written from its callers. */
package com.renvorio.ris.client.genericsearch.inlinefilter.support;

import java.util.List;

import javax.swing.JTable;

/**
 * Entries of a column filter's list, possibly made from the table's rows.
 */
public interface DynamicListProvider {

	/**
	 * Tells the provider the table and column it gives entries for.
	 */
	void setTable(JTable table, String columnIdentifier);

	List<?> getItems();
}
