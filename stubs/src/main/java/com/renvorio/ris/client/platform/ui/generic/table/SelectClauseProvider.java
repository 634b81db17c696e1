/* Stand-in for the host platform's provider of the select clause that the shown table's rows were loaded with. */
package com.renvorio.ris.client.platform.ui.generic.table;

@FunctionalInterface
public interface SelectClauseProvider {

	String getSelectClause();
}
