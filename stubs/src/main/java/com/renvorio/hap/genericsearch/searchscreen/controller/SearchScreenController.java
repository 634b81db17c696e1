/* Stand-in for the host platform's generic search (SearchScreenController), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController.FilterViewType;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.inlinefilter.controller.InlineFilterController;
import com.renvorio.hap.genericsearch.query.controller.QueryController;
import com.renvorio.hap.genericsearch.query.controller.ResultQuery;
import com.renvorio.hap.genericsearch.query.model.Query;
import com.renvorio.hap.genericsearch.searchscreen.controller.actions.FilterLayoutActionFactory;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.StatusBarController;
import com.renvorio.hap.genericsearch.searchscreen.controller.support.QueryWorkerProvider;
import com.renvorio.hap.genericsearch.searchscreen.view.SearchScreenView;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;

/**
 * A search screen: filters, query and results table. Searching sends the screen's named query
 * with the filter criteria and the table's select clause, and shows the rows that come back.
 */
public class SearchScreenController {

	private static final Logger log = Logger.getLogger(SearchScreenController.class);

	private final SearchScreenModel model = new SearchScreenModel();
	private final StatusBarController statusBarController = new StatusBarController(this);
	private final List<SearchListener> searchListeners = new ArrayList<>();
	private FilterController filterController;
	private QueryController queryController;
	private GenericTableController tableController;
	private InlineFilterController inlineFilterController;
	private QueryWorkerProvider queryWorkerProvider;
	private FilterLayoutActionFactory filterLayoutActionFactory = new FilterLayoutActionFactory();
	private TableConfigPropertyChangeListenerProvider tableConfigPropertyChangeListenerProvider;
	private List<Criteria> additionalCriterias = new ArrayList<>();
	private SearchScreenView view;
	private SwingWorker<?, ?> worker;
	private Query lastQuery;
	private boolean canAccessAdvancedButton = true;
	private GenericTableController tableConfigListenerTarget;
	private PropertyChangeListener tableConfigListener;

	public SearchScreenController() {
		this.model.addPropertyChangeListener(evt -> this.statusBarController.update());
	}

	public SearchScreenModel getModel() {
		return this.model;
	}

	public StatusBarController getStatusBarController() {
		return this.statusBarController;
	}

	public FilterController getFilterController() {
		return this.filterController;
	}

	public void setFilterController(FilterController filterController) {
		this.filterController = filterController;
		if (this.view != null) {
			this.view.setFilterView(new JScrollPane(filterController.getView()));
		}
	}

	public QueryController getQueryController() {
		return this.queryController;
	}

	public void setQueryController(QueryController queryController) {
		this.queryController = queryController;
		if (queryController != null) {
			// The status shows the query's outcome; a new query definition is none.
			queryController.getModel().addPropertyChangeListener(evt -> {
				if (!"queryDefinition".equals(evt.getPropertyName())) {
					this.statusBarController.update();
				}
			});
		}
	}

	public GenericTableController getTableController() {
		return this.tableController;
	}

	public void setTableController(GenericTableController tableController) {
		this.tableController = tableController;
		if (this.view != null) {
			this.view.setTableView(tableController.getView());
		}
		listenToTableConfig();
	}

	public InlineFilterController getInlineFilterController() {
		return this.inlineFilterController;
	}

	public void setInlineFilterController(InlineFilterController inlineFilterController) {
		this.inlineFilterController = inlineFilterController;
	}

	public void setQueryWorkerProvider(QueryWorkerProvider queryWorkerProvider) {
		this.queryWorkerProvider = queryWorkerProvider;
	}

	public void setFilterLayoutActionFactory(FilterLayoutActionFactory filterLayoutActionFactory) {
		this.filterLayoutActionFactory = filterLayoutActionFactory;
	}

	/**
	 * @param provider gives the listener told (property "tableConfigOpen") when the table's
	 *        configuration is opened and closed
	 */
	public void setTableConfigPropertyChangeListenerProvider(TableConfigPropertyChangeListenerProvider provider) {
		this.tableConfigPropertyChangeListenerProvider = provider;
		listenToTableConfig();
	}

	private void listenToTableConfig() {
		if (this.tableController == null || this.tableConfigPropertyChangeListenerProvider == null) {
			return;
		}
		if (this.tableConfigListenerTarget != null) {
			this.tableConfigListenerTarget.getTableConfigSetupModelProvider().removePropertyChangeListener(this.tableConfigListener);
		}
		this.tableConfigListener = this.tableConfigPropertyChangeListenerProvider.getAPropertyChangeListener();
		this.tableConfigListenerTarget = this.tableController;
		this.tableController.getTableConfigSetupModelProvider().addPropertyChangeListener(this.tableConfigListener);
	}

	/**
	 * Criteria added to every query of this screen, besides those of the filter fields.
	 */
	public void setAdditionalCriterias(List<Criteria> additionalCriterias) {
		this.additionalCriterias = additionalCriterias == null ? new ArrayList<>() : new ArrayList<>(additionalCriterias);
	}

	public void addSearchListener(SearchListener listener) {
		if (listener != null && !this.searchListeners.contains(listener)) {
			this.searchListeners.add(listener);
		}
	}

	public void removeSearchListener(SearchListener listener) {
		this.searchListeners.remove(listener);
	}

	public void setEnabled(boolean enabled) {
		this.model.setEnabled(enabled);
		if (this.filterController != null) {
			this.filterController.setEnabled(enabled);
		}
		if (this.tableController != null) {
			this.tableController.setEnabled(enabled);
		}
		if (this.view != null) {
			this.view.getBtnSearch().setEnabled(enabled);
			this.view.getBtnClear().setEnabled(enabled);
		}
	}

	public JComponent getView() {
		if (this.view == null) {
			this.view = new SearchScreenView();
			if (this.filterController != null) {
				// The filter fields scroll (callers set the scroll policies of this pane).
				this.view.setFilterView(new JScrollPane(this.filterController.getView()));
			}
			if (this.tableController != null) {
				this.view.setTableView(this.tableController.getView());
			}
			this.view.setStatusView(this.statusBarController.getView());
			this.view.getBtnSearch().addActionListener(e -> search());
			this.view.getBtnStop().addActionListener(e -> cancel());
			this.view.getBtnClear().addActionListener(e -> clear());
			this.view.getBtnAdvanced().setVisible(this.model.isAllowAdvancedFilterLayout());
			this.view.getBtnAdvanced().setEnabled(this.canAccessAdvancedButton);
			this.view.getBtnAdvanced().addActionListener(e -> toggleFilterLayout());
			this.model.addPropertyChangeListener("allowAdvancedFilterLayout",
					evt -> this.view.getBtnAdvanced().setVisible((Boolean) evt.getNewValue()));
			this.model.addPropertyChangeListener("querying", evt -> {
				this.view.getBtnStop().setEnabled((Boolean) evt.getNewValue());
				this.view.getBtnSearch().setEnabled(!(Boolean) evt.getNewValue());
			});
			this.view.getBtnStop().setEnabled(false);
			// The status items show the screen's state from its first change on (its owner may still be in the making).
		}
		return this.view;
	}

	/**
	 * Hides the button switching to the advanced filter layout.
	 */
	public void hideAdvancedButton() {
		getView();
		this.view.getBtnAdvanced().setVisible(false);
	}

	/**
	 * @param canAccessAdvancedButton whether the user may switch to the advanced filter layout
	 */
	public void setCanAccessAdvancedButton(boolean canAccessAdvancedButton) {
		this.canAccessAdvancedButton = canAccessAdvancedButton;
		if (this.view != null) {
			this.view.getBtnAdvanced().setEnabled(canAccessAdvancedButton);
		}
	}

	private void toggleFilterLayout() {
		if (this.filterController == null) {
			return;
		}
		if (FilterViewType.Simple.equals(this.filterController.getModel().getFilterViewType())) {
			this.filterController.getModel().setFilterViewType(FilterViewType.Advanced);
		} else {
			this.filterLayoutActionFactory.createSimpleFilterLayoutAction(this).actionPerformed(null);
		}
	}

	/**
	 * @return the select clause of the table's columns
	 */
	public String calculateSelectClause() {
		return this.tableController == null ? "" : this.tableController.calculateSelectClause();
	}

	/**
	 * @return the query the screen would run now: the filter criteria plus the additional ones
	 */
	public Query createQuery() {
		Query query = this.queryController.createQuery();
		List<CriteriaGroup> criteria = this.filterController == null ? new ArrayList<>()
				: this.filterController.getSearchCriteria();
		if (!this.additionalCriterias.isEmpty()) {
			if (criteria.isEmpty()) {
				criteria.add(new CriteriaGroup());
			}
			for (CriteriaGroup group : criteria) {
				this.additionalCriterias.forEach(c -> group.getCriteriaList().add(c));
			}
		}
		if (query.getSearchCriteria().isEmpty() || !criteria.isEmpty()) {
			query.setSearchCriteria(criteria);
		}
		query.setSelectClause(calculateSelectClause());
		return query;
	}

	/**
	 * Runs the query with the current criteria.
	 */
	public void search() {
		if (this.queryController == null || this.queryController.getModel().getQueryDefinition() == null) {
			log.warn("Search without query definition ignored");
			return;
		}
		// The search starts on the Swing thread once the event in hand is done (its owner may still
		// be setting the screen up, on that thread or on a bundle's start), with the criteria of that moment.
		SwingUtilities.invokeLater(() -> run(createQuery()));
	}

	/**
	 * Runs the last query again, or a new one if none ran yet.
	 */
	public void refresh() {
		if (this.lastQuery == null) {
			search();
		} else if (this.queryController != null) {
			this.lastQuery.setSelectClause(calculateSelectClause());
			run(this.lastQuery);
		}
	}

	private void run(final Query query) {
		cancelRunning();
		this.lastQuery = query;
		final int maxResults = query.getMaxResults();
		this.model.setQuerying(true);
		fire(SearchListener::searchStarted);
		final ResultQuery[] outcome = new ResultQuery[1];
		final RuntimeException[] failure = new RuntimeException[1];
		Runnable background = () -> {
			try {
				ResultQuery result = this.queryController.execute(query);
				if (result != null && this.queryController.getQueryResultsInterceptor() != null
						&& !this.queryController.getQueryResultsInterceptor().interceptOnEDT()) {
					List<Object> rows = this.queryController.intercept(result.getObjectList());
					result.getObjectList().clear();
					result.getObjectList().addAll(rows);
				}
				outcome[0] = result;
			} catch (RuntimeException e) {
				failure[0] = e;
			}
		};
		Runnable done = () -> finish(query, outcome[0], failure[0], maxResults);
		if (this.queryWorkerProvider != null) {
			this.worker = this.queryWorkerProvider.createQueryWorker(background, done);
		} else {
			this.worker = new SwingWorker<Void, Void>() {
				@Override
				protected Void doInBackground() {
					background.run();
					return null;
				}

				@Override
				protected void done() {
					if (!isCancelled()) {
						done.run();
					}
				}
			};
		}
		this.worker.execute();
	}

	private void finish(Query query, ResultQuery result, RuntimeException failure, int maxResults) {
		this.worker = null;
		if (failure != null) {
			log.error("Query " + query.getIdentifier() + " failed", failure);
		}
		List<Object> rows = result == null ? new ArrayList<>() : result.getObjectList();
		if (result != null && this.queryController.getQueryResultsInterceptor() != null
				&& this.queryController.getQueryResultsInterceptor().interceptOnEDT()) {
			rows = this.queryController.intercept(rows);
		}
		this.queryController.setResult(result, maxResults);
		if (this.tableController != null) {
			setData(rows);
		}
		this.model.setQuerying(false);
		fire(SearchListener::searchFinished);
		// The selection aware controllers (toolbars, context menu) are told again once the listeners have heard the
		// search finished, so the actions they offer see what those listeners keep of the rows (e.g. a list's content).
		if (this.tableController != null) {
			this.tableController.getSelectionController().update();
		}
		this.statusBarController.update();
		if (failure != null) {
			throw failure;
		}
	}

	/**
	 * Shows the rows of a finished query in the table.
	 */
	protected void setData(List<?> results) {
		this.tableController.setData(results);
		if (this.inlineFilterController != null) {
			this.inlineFilterController.updateView();
		}
	}

	private boolean cancelRunning() {
		if (this.worker != null && !this.worker.isDone()) {
			this.queryController.cancel();
			this.worker.cancel(true);
			this.worker = null;
			return true;
		}
		return false;
	}

	/**
	 * Stops a running query.
	 */
	public void cancel() {
		if (cancelRunning()) {
			this.model.setQuerying(false);
			fire(SearchListener::searchCancelled);
		}
	}

	/**
	 * Empties the filter fields and the results.
	 */
	public void clear() {
		cancel();
		if (this.filterController != null) {
			this.filterController.clear();
		}
		clearResults();
	}

	public void clearResults() {
		this.lastQuery = null;
		if (this.tableController != null) {
			this.tableController.clear();
		}
		if (this.queryController != null) {
			this.queryController.getModel().setQueryPerformed(false);
			this.queryController.getModel().setNumberOfResults(0);
		}
		this.statusBarController.update();
	}

	private void fire(java.util.function.Consumer<SearchListener> event) {
		Runnable notify = () -> new ArrayList<>(this.searchListeners).forEach(event);
		if (SwingUtilities.isEventDispatchThread()) {
			notify.run();
		} else {
			SwingUtilities.invokeLater(notify);
		}
	}

	@Override
	public String toString() {
		return "SearchScreenController[" + (this.queryController == null || this.queryController.getModel().getQueryDefinition() == null
				? "" : this.queryController.getModel().getQueryDefinition().getIdentifier()) + "]";
	}
}
