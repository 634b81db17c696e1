/*
 * Stand-in for the host platform's controller of a (data-driven) search screen: its model, the table its sub form
 * shows the results in, and the query panels (by name) of which one is shown.
 */
package com.renvorio.ris.client.platform.genericquery;

import java.util.LinkedHashMap;
import java.util.Map;

import com.renvorio.hap.ui.components.Table;
import com.renvorio.ris.client.platform.ui.generic.selection.SimpleQueryPanelController;

public class SearchScreenController {

	/** The results table of the screen. */
	public static class TableController {

		private Table table;

		public Table getTable() {
			return table;
		}

		public void setTable(Table table) {
			this.table = table;
		}
	}

	/** The query panels of the screen, by name; one of them is shown. */
	public static class QueryConfiguration {

		private final Map<String, SimpleQueryPanelController> panels = new LinkedHashMap<>();

		public void addQueryPanel(SimpleQueryPanelController panel) {
			panels.put(panel.getName(), panel);
		}

		/** Shows the panel of that name and hides the others. */
		public void initializeToShow(String name) {
			for (Map.Entry<String, SimpleQueryPanelController> panel : panels.entrySet()) {
				panel.getValue().setShown(panel.getKey().equals(name));
			}
		}
	}

	private final SearchScreenModel model;
	private final TableController tableController = new TableController();
	private final QueryConfiguration queryConfiguration = new QueryConfiguration();

	public SearchScreenController(SearchScreenModel model) {
		this.model = model;
	}

	public SearchScreenModel getModel() {
		return model;
	}

	public TableController getGenericTableController() {
		return tableController;
	}

	public QueryConfiguration getQueryConfiguration() {
		return queryConfiguration;
	}
}
