/* Stand-in for the host platform's generic search (ITableCellRenderer), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.renderers;

import javax.swing.table.TableCellRenderer;

/**
 * Renderer of a generic table: the cell value is the row object, which the renderer adapts.
 */
public interface ITableCellRenderer extends TableCellRenderer {

	/**
	 * @return the properties the renderer reads from the row object, or null
	 */
	String getSelectClause();
}
