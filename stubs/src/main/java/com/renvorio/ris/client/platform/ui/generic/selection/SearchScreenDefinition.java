/*
 * Stand-in for the host platform's definition of a search screen: its identifier, the server query it runs, its
 * filters (and which are visible) and its table definitions (the main one and others by identifier).
 */
package com.renvorio.ris.client.platform.ui.generic.selection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.renvorio.hap.genericsearch.table.model.TableDefinition;

public class SearchScreenDefinition {

	private final String identifier;
	private final String queryName;
	private final List<FilterDefinition> filterDefinitions = new ArrayList<>();
	private final List<String> visibleFilters = new ArrayList<>();
	private final TableDefinition tableDefinition = new TableDefinition();
	private final Map<String, TableDefinition> tableDefinitions = new HashMap<>();

	public SearchScreenDefinition(String identifier, String queryName) {
		this.identifier = identifier;
		this.queryName = queryName;
		tableDefinition.setIdentifier(identifier);
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getQueryName() {
		return queryName;
	}

	public List<FilterDefinition> getFilterDefinitions() {
		return filterDefinitions;
	}

	public List<String> getVisibleFilters() {
		return visibleFilters;
	}

	public TableDefinition getTableDefinition() {
		return tableDefinition;
	}

	/** The table definition of that identifier; null when there is none. */
	public TableDefinition getTableDefinition(String tableIdentifier) {
		return tableDefinitions.get(tableIdentifier);
	}

	public void setTableDefinition(String tableIdentifier, TableDefinition table) {
		tableDefinitions.put(tableIdentifier, table);
	}
}
