/*
 * Stand-in for the search table bundle's creator of a data object search table: the filter panel and result
 * table of a search screen, configured by the caller's filter and table configurators, searching on request and
 * whenever a filter value changes.
 */
package com.renvorio.ris.client.searchtable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import com.renvorio.hap.ext.table.HapTable;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.simple.SimpleFilterViewController;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Layout;
import com.renvorio.hap.genericsearch.filter.view.SimpleFilterView;
import com.renvorio.hap.genericsearch.query.model.QueryDefinition;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;

public class SDOSearchTableCreator {

	/** Adapts the filter view after it is built. */
	public interface SdoFilterConfigurator {
		void configFilter(SimpleFilterView simpleFilterView);
	}

	/** Adapts the result table after it is built. */
	public interface SdoTableConfigurator {
		@SuppressWarnings("rawtypes")
		void configTalbe(HapTable table);
	}

	private final String queryName;
	private final List<SdoFilterConfigurator> filterConfigurators = new ArrayList<>();
	private final List<SdoTableConfigurator> tableConfigurators = new ArrayList<>();
	private SearchIntegration searchIntegration;
	private boolean searchWhenNoFilter = true;
	private long columnCount;

	public SDOSearchTableCreator(String queryName) {
		this.queryName = queryName;
	}

	public void setSearchIntegration(SearchIntegration searchIntegration) {
		this.searchIntegration = searchIntegration;
	}

	public void addFilterConfigurator(SdoFilterConfigurator configurator) {
		filterConfigurators.add(configurator);
	}

	public void addTableConfigurator(SdoTableConfigurator configurator) {
		tableConfigurators.add(configurator);
	}

	/** Whether a search without any filter value runs the query. */
	public void setSearchWhenNoFilter(boolean searchWhenNoFilter) {
		this.searchWhenNoFilter = searchWhenNoFilter;
	}

	/** The number of filter columns (0: the screen's own). */
	public void setColumnCount(long columnCount) {
		this.columnCount = columnCount;
	}

	private SearchScreenController controller() {
		if (searchIntegration == null) {
			searchIntegration = new SearchIntegration(queryName);
		}
		return searchIntegration.getSearchScreenController();
	}

	/** Builds the filter panel and the result table and hands them to the configurators. */
	public void config() {
		SearchScreenController controller = controller();
		QueryDefinition definition = controller.getQueryController() == null ? null : controller.getQueryController().getModel().getQueryDefinition();
		if (definition != null) {
			definition.setExecuteQueryWhenNoCriteria(searchWhenNoFilter);
		}
		IFilterViewController viewController = controller.getFilterController().getViewController();
		if (columnCount > 0 && viewController instanceof SimpleFilterViewController) {
			SimpleFilterViewController simple = (SimpleFilterViewController) viewController;
			if (simple.getModel().getLayout() == null) {
				simple.getModel().setLayout(new Layout(queryName));
			}
			simple.getModel().getLayout().setNrOfColumns((int) columnCount);
		}
		JComponent filterView = viewController.getView();
		if (filterView instanceof SimpleFilterView) {
			filterConfigurators.forEach(configurator -> configurator.configFilter((SimpleFilterView) filterView));
		}
		searchOnFilterChange(controller);
		controller.getTableController().getView();
		tableConfigurators.forEach(configurator -> configurator.configTalbe(controller.getTableController().getTable()));
	}

	/** Searches again whenever a filter value changes (with no value left, only when searchWhenNoFilter). */
	private void searchOnFilterChange(SearchScreenController controller) {
		for (Filter filter : controller.getFilterController().getModel().getFilters()) {
			Criteria<?> criteria = controller.getFilterController().getCriteriaForFilter(filter);
			if (criteria != null) {
				criteria.addPropertyChangeListener(evt -> {
					if ("value".equals(evt.getPropertyName())) {
						doSearch();
					}
				});
			}
		}
	}

	public void doSearch() {
		controller().search();
	}

	public JComponent getFilterPanel() {
		return controller().getFilterController().getView();
	}

	public JComponent getResultTablePanel() {
		return controller().getTableController().getView();
	}

	public HapTable getResultTable() {
		return controller().getTableController().getTable();
	}

	public List<Object> getSelectedItems() {
		return controller().getTableController().getSelectedItems();
	}
}
