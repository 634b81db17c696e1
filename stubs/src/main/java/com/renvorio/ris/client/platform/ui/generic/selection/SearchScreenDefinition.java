/* Stand-in for the host platform's SearchScreenDefinition. */
package com.renvorio.ris.client.platform.ui.generic.selection;

public class SearchScreenDefinition {

	private final String identifier;
	private final String queryName;
	private final java.util.List<FilterDefinition> filterDefinitions = new java.util.ArrayList<>();
	private final java.util.List<String> visibleFilters = new java.util.ArrayList<>();
	private final java.util.Map<String, com.renvorio.hap.genericsearch.table.model.TableDefinition> tableDefinitions = new java.util.LinkedHashMap<>();

	/** A search screen running the named query; its own table definition carries the screen's identifier. */
	public SearchScreenDefinition(String identifier, String queryName) {
		this.identifier = identifier;
		this.queryName = queryName;
		com.renvorio.hap.genericsearch.table.model.TableDefinition table = new com.renvorio.hap.genericsearch.table.model.TableDefinition();
		table.setIdentifier(identifier);
		tableDefinitions.put(identifier, table);
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getQueryName() {
		return queryName;
	}

	/** The filters of the screen, in their order. */
	public java.util.List<FilterDefinition> getFilterDefinitions() {
		return filterDefinitions;
	}

	/** Codes of the filters the simple filter view shows by default, in their order; all when empty. */
	public java.util.List<String> getVisibleFilters() {
		return visibleFilters;
	}

	/** The screen's own table definition (its columns and the query's maximum number of results). */
	public com.renvorio.hap.genericsearch.table.model.TableDefinition getTableDefinition() {
		return tableDefinitions.get(identifier);
	}

	/** The table definition of this identifier, or null. */
	public synchronized com.renvorio.hap.genericsearch.table.model.TableDefinition getTableDefinition(String tableIdentifier) {
		return tableDefinitions.get(tableIdentifier);
	}

	public synchronized void setTableDefinition(String tableIdentifier, com.renvorio.hap.genericsearch.table.model.TableDefinition tableDefinition) {
		tableDefinitions.put(tableIdentifier, tableDefinition);
	}

	@Override
	public String toString() {
		return "SearchScreenDefinition[" + identifier + ", query " + queryName + "]";
	}
}
