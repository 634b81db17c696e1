/*
 * Shows one search list at a time in a generic search table and keeps that table in step with
 * processing, prefetching and global events. display() copies the chosen list's data into the one
 * ListAreaModel and picks an ActionContext. Unless table configuration is open, updateQuery() then
 * builds a fresh SearchScreenController with its table, inline filter, query controller, status
 * bar, comparator and action controllers, and puts its view into PnlListArea. While the
 * configuration dialog is open, incoming results are dropped and a requested list is held back,
 * then shown once the dialog closes. Listeners registered in the constructor invalidate the
 * table's caches and refresh or requery it, reading the current controller through the field each
 * time.
 */
package com.renvorio.ris.client.lta.listarea;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.Run;
import com.renvorio.hap.ext.config.ConfigurationPanel;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.hap.ext.table.view.HapTableHighlighter;
import com.renvorio.hap.ext.tableconfig.ConfigPropertyResult;
import com.renvorio.hap.ext.tableconfig.controller.TableConfigUtils;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModelProvider;
import com.renvorio.hap.genericsearch.core.Assert;
import com.renvorio.hap.genericsearch.inlinefilter.controller.InlineFilterController;
import com.renvorio.hap.genericsearch.inlinefilter.event.FilterEvent;
import com.renvorio.hap.genericsearch.query.controller.QueryController;
import com.renvorio.hap.genericsearch.query.controller.QueryExecutor;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchListener;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.TableConfigPropertyChangeListenerProvider;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.BusyIndicatorStatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.ExpandCollapseStatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.GlueStatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.InlineFilteringStatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.RequeryStatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.ResultCountStatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.StatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.TooManyResultsStatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.support.QueryWorkerProvider;
import com.renvorio.hap.genericsearch.searchscreen.view.SearchScreenView;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.view.IRenderingExceptionHandler;
import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.hap.instrumentation.PerformanceMonitor;
import com.renvorio.hap.localization.LocalizablePropertyResolver;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.options.OptionsManager;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.components.navigation.NavigationEvent;
import com.renvorio.pacs.config.ConfigurationProviderFactory;
import com.renvorio.pacs.config.IConfigurationProvider;
import com.renvorio.ris.client.genericsearch.inlinefilter.ListAreaInlineFiltering;
import com.renvorio.ris.client.genericsearch.inlinefilter.support.GenericSearchCellValueProvider;
import com.renvorio.ris.client.genericsearch.integration.GenericSearchIntegration;
import com.renvorio.ris.client.genericsearch.integration.query.ExternalSearchQueryExecutor;
import com.renvorio.ris.client.genericsearch.integration.table.CriteriaRowHighlighter;
import com.renvorio.ris.client.genericsearch.integration.table.selection.SelectionAdapterFactory;
import com.renvorio.ris.client.genericsearch.integration.table.selection.lazyloading.CacheKey;
import com.renvorio.ris.client.generictableintegration.ContextProviderListener;
import com.renvorio.ris.client.lta.evt.ExtraUserLoginEvent;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.PnlQueryConfigExtraOptions;
import com.renvorio.ris.client.lta.listarea.controller.AbstractListAreaController;
import com.renvorio.ris.client.lta.listarea.controller.AddTagActionProvider;
import com.renvorio.ris.client.lta.listarea.controller.AoSelectClauseProvider;
import com.renvorio.ris.client.lta.listarea.controller.CacheInvalidationProcessingListener;
import com.renvorio.ris.client.lta.listarea.controller.ConferenceListComparator;
import com.renvorio.ris.client.lta.listarea.controller.ConferenceSessionExpirationCheckEvent;
import com.renvorio.ris.client.lta.listarea.controller.GenericTableStateKeeper;
import com.renvorio.ris.client.lta.listarea.controller.KPI;
import com.renvorio.ris.client.lta.listarea.controller.ListAreaImplicateComparator;
import com.renvorio.ris.client.lta.listarea.controller.ListAreaImpliciteCompositeComparator;
import com.renvorio.ris.client.lta.listarea.controller.ListAreaResultsInterceptor;
import com.renvorio.ris.client.lta.listarea.controller.ListAreaSelectionAdapterFactory;
import com.renvorio.ris.client.lta.listarea.controller.Messages;
import com.renvorio.ris.client.lta.listarea.controller.ProcessingChangedEvent;
import com.renvorio.ris.client.lta.listarea.controller.QueryExecutorProvider;
import com.renvorio.ris.client.lta.listarea.controller.SessionChangeHandler;
import com.renvorio.ris.client.lta.listarea.controller.SessionNavigationController;
import com.renvorio.ris.client.lta.listarea.controller.StatResultCountStatusController;
import com.renvorio.ris.client.lta.listarea.controller.status.CompositeRestoreSortingStatusController;
import com.renvorio.ris.client.lta.listarea.controller.status.ConferenceListStatusController;
import com.renvorio.ris.client.lta.listarea.controller.status.RemoteCompositeRestoreSortingStatusController;
import com.renvorio.ris.client.lta.listarea.controller.status.RemoteTaskListRestoreSortingStatusController;
import com.renvorio.ris.client.lta.listarea.controller.status.TasksListRestoreSortingStatusController;
import com.renvorio.ris.client.lta.listarea.inlinefilter.ListAreaInlineFilterValues;
import com.renvorio.ris.client.lta.listarea.lazyloading.SelectionLazyDataLoader;
import com.renvorio.ris.client.lta.listarea.lazyloading.SelectionLoadedCacheCleaner;
import com.renvorio.ris.client.lta.listarea.model.CompositeList;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ListAreaQueryDefinition;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.pushmode.PushModeButtonController;
import com.renvorio.ris.client.lta.listarea.query.RefreshOnProcessingFinishedSearchListener;
import com.renvorio.ris.client.lta.listarea.remote.RemoteTaskListAreaSelectionAdapterFactory;
import com.renvorio.ris.client.lta.listarea.view.PnlListArea;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller.ConferenceSessionListActionController;
import com.renvorio.ris.client.lta.searcharea.ProcessingCompleteStrategy;
import com.renvorio.ris.client.lta.switchuser.RefreshDataAfterSwitchPerformerEvent;
import com.renvorio.ris.client.lta.textarea.studylist.renderer.ImageAvailabilityIconRenderer;
import com.renvorio.ris.client.lta.workspace.controller.DesktopControllerAccessor;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationEvent;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.error.DefaultExceptionHandler;
import com.renvorio.ris.client.platform.error.PNARequerySearchState;
import com.renvorio.ris.client.platform.events.RequerySearchEvent;
import com.renvorio.ris.client.platform.help.HelpContextGroup;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.client.platform.ui.generic.selection.SearchScreenDefinition;
import com.renvorio.ris.client.platform.ui.generic.table.SelectClauseProvider;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.prefetch.queue.PrefetchQueueHandler;
import com.renvorio.ris.common.workschema.ListContentType;
import com.renvorio.ris.common.workschema.QueryListType;
import com.google.common.base.Objects;

import java.awt.BorderLayout;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IAdaptable;

/**
 * Also hands the search screen the listener returned by getAPropertyChangeListener, which reacts
 * to the table configuration dialog opening and closing.
 */
public class ListAreaController extends AbstractListAreaController implements TableConfigPropertyChangeListenerProvider {
	/**
	 * Passed to the superclass and also matched against RequerySearchEvent labels in
	 * processRequeryEvent to start a requery of this list area.
	 */
	public static final String NAVIGATE_ID = "newlistarea";
	private static final PerformanceMonitor perfMon = new PerformanceMonitor(ListAreaController.class.getName());
	
	private static final Logger log = Logger.getLogger(ListAreaController.class);
	private static final String OPTION_TODO_LIST_AS_DASHBOARD = "ListAreaController.useTodoListAsDashboard";
	/**
	 * Static cache for isTodoListUsedAsDashboard: null means the configuration has not been read
	 * yet, so it is read once and then shared by every instance.
	 */
	private static Boolean useTodoListAsDashboard = null;
	
	// provides domain specific implementation for IAdaptableCollection
	private final ListAreaAdapterFactory adapterFactory;	

	/**
	 * Keeps inline filter values per query identifier. setModelBeforeDisplay saves the old
	 * controller's values under the previous identifier, and updateQuery restores those of the new
	 * identifier.
	 */
	private final ListAreaInlineFilterValues inlineFilterValues = new ListAreaInlineFilterValues();
	/**
	 * Created once and never replaced. setModelData overwrites its fields instead, so the
	 * "visible" listener added in the constructor stays attached across list switches.
	 */
	private final ListAreaModel model;
	/**
	 * Highlighters currently installed on the table, kept so applyColorCodes can remove exactly
	 * these before adding a new set.
	 */
	private final List<HapTableHighlighter> colorCodeLighters = new ArrayList<HapTableHighlighter>();
	/**
	 * Chosen in setModelData from the list type and null before the first list is displayed. The
	 * cache key supplier, the results interceptor, the processing strategy and the search-finished
	 * cache clearing all read it.
	 */
	protected ActionContext actionContext; 
	/**
	 * Replaced on every updateQuery by createNewSearchScreenController and null until the first
	 * display, which is why many methods check it for null.
	 */
	private SearchScreenController searchScreenController;
	/**
	 * Reaches the table controller through the default desktop controller's list area controller,
	 * not through this instance, and computes the select clause from its table.
	 */
	private final SelectClauseProvider actionContextSelectClauseProvider = () -> DesktopControllerAccessor.getDefaultInstance()
			.getNewListAreaController().getSearchScreenController().getTableController().calculateSelectClause();
	/**
	 * Injected by the setters below and used only when createExecutor builds the status bar. A
	 * null resultCountStatusController or tooManyResultsStatusController is replaced there by a
	 * new default instance, while cleanCollectionStatusController and
	 * conferenceInlineMessageStatusController are put in as given.
	 */
	private StatusController cleanCollectionStatusController;
	private TooManyResultsStatusController tooManyResultsStatusController;
	private ResultCountStatusController resultCountStatusController;
	/**
	 * Dereferenced without a null check at the end of createExecutor, so it has to be set before
	 * the first display.
	 */
	private QueryExecutorProvider queryExecutorProvider;
	private QueryWorkerProvider queryWorkerProvider;
	private TableConfigUtils.ITableConfigAction customTableConfigAction;
	private IRenderingExceptionHandler renderingExceptionHandler;
	private PnlListArea view;
	/**
	 * Created on the first createNewSearchScreenController call and then moved from the old search
	 * screen controller to each new one, so only one registration is active.
	 */
	private RefreshOnProcessingFinishedSearchListener refreshOnProcessingFinished;
	/**
	 * Used when color codes get a new configuration and when the table configuration closes with
	 * the extra option selected on a task list; set through setAORequeryProvider.
	 */
	private AORequeryProvider aoRequeryProvider;
	private StatusController conferenceInlineMessageStatusController;
	
	
	public ListAreaController() {
		super(NAVIGATE_ID);
		adapterFactory = new ListAreaAdapterFactory();
		model = new ListAreaModel();
		// Re-evaluates the selection controller when visibility changes, so the state of
		// selection-based actions follows whether the list area is shown.
		model.addPropertyChangeListener("visible", evt->{ //$NON-NLS-1$
			if (searchScreenController != null && searchScreenController.getTableController() != null) {
				searchScreenController.getTableController().getSelectionController().update();
			}
		});
		AppContext.getCurrentContext().prepareController(this);
		// Registers for the same option subkey that expandMultiProcedureTask reads when deciding
		// between expanding and collapsing.
		OptionsManager.instance().registerListenerBySubkey("multiProcedureTasksExpanded", this);
		// One listener serves both processing tasks and prefetching. It returns the outer field on
		// every call, so it always targets whichever search screen controller is current after
		// rebuilds.
		final CacheInvalidationProcessingListener listener = new CacheInvalidationProcessingListener() {

			@Override
			public SearchScreenController getSearchScreenController() {
				return ListAreaController.this.searchScreenController;
			}

			protected void refresh(final Object... objects) {
				Run.onEDT(() -> {
					final SearchScreenController ssc = getSearchScreenController();
					// Returns quietly if any part is missing, for example before the first list
					// has been displayed or while the table is not yet built.
					if (ssc == null || ssc.getTableController() == null || ssc.getTableController().getValueCache() == null || ssc.getTableController().getTable() == null){
						return;
					}
					// Invalidating the value cache before the repaint makes the cells fetch fresh
					// values instead of painting stale ones; the image availability icon cache is
					// cleared for the same reason.
					ssc.getTableController().getValueCache().invalidate();
					ssc.getTableController().getTable().repaint();
					ImageAvailabilityIconRenderer.clearCache();
					// Queued with invokeLater so the ProcessingChangedEvent goes out after the
					// invalidation and repaint request already handled in this EDT task.
					SwingUtilities.invokeLater(() -> { //This notifies the AO to refresh the number of procs if needed
						log.info("Notify AO to refresh counts if needed"); //$NON-NLS-1$
						AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new ProcessingChangedEvent());						
					});
					
				});
			}
			
		};
		ProcessingContext.getInstance().addProcessingTaskListener(listener);
		PrefetchQueueHandler.getInstance().addPrefetchingListener(listener);

		// Enables the @Subscriber methods below: refreshActions, onDeIdentificationEvent,
		// processRequeryEvent and refresh.
		AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
	}

	
	/**
	 * Reads the option only while the static cache is null. A missing key gives false, otherwise
	 * the configured boolean is used, and the result is kept for later calls.
	 */
	private static boolean isTodoListUsedAsDashboard() {
		if (useTodoListAsDashboard == null) {
			IConfigurationProvider config = ConfigurationProviderFactory.getConfig();
			useTodoListAsDashboard = config.exists(OPTION_TODO_LIST_AS_DASHBOARD) && config.getBoolean(OPTION_TODO_LIST_AS_DASHBOARD);
		}
		return useTodoListAsDashboard;
	}
	
	public void setTooManyResultsStatusController(TooManyResultsStatusController tooManyResultsStatusController) {
		this.tooManyResultsStatusController = tooManyResultsStatusController;
	}
	
	public void setResultCountStatusController(ResultCountStatusController resultCountStatusController) {
		this.resultCountStatusController = resultCountStatusController;
	}
	
	public void setCleanCollectionStatusController(StatusController cleanCollectionStatusController) {
		this.cleanCollectionStatusController = cleanCollectionStatusController;
	}
	
	public void setConferenceInlineMessageStatusController(StatusController conferenceInlineMessageStatusController) {
		this.conferenceInlineMessageStatusController = conferenceInlineMessageStatusController;
	}
	
	/**
	 * Pushes a conference-specific help context for conference lists and the main page context for
	 * every other type, but only once a search screen view exists; beforeHide rolls the group
	 * back.
	 */
	private void addContextId() {
		if (searchScreenController != null && searchScreenController.getView() != null) {
			if(getModel().getListType() == QueryListType.CONFERENCE) {
				HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, "lists.alldesktops.conference");
			}
			else {
				HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, "lists.alldesktops.mainpage");
			}
			
		} 
	}
	
	/**
	 * Updates the already built table just before it is shown: study lists are re-searched, task
	 * lists expand or collapse according to the user option, and conference lists first trigger a
	 * session expiration check and then expand fully, as do all remaining types.
	 */
	@Override
	public void beforeShow(Properties params) {		
		super.beforeShow(params);
		addContextId();
		if (searchScreenController != null && searchScreenController.getView() != null){
			switch (getModel().getListType()) {								
				case STUDYLIST:
					searchScreenController.refresh();
					break;
				case TASKLIST:					
					expandMultiProcedureTask(false);
					break;
				case CONFERENCE:
					AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new ConferenceSessionExpirationCheckEvent());
					expandMultiProcedureTask(true);
					break;
				default:
					expandMultiProcedureTask(true);
					break;
			}
		}
	}
	
	@Override
	public void beforeHide() {
		super.beforeHide();
		HelpContextPublisher.getInstance().rollBack(HelpContextGroup.RIS_CONTEXT_GROUP);
	}

	@Override
	@SuppressWarnings("unchecked")
	public ListAreaModel getModel() {
		return model;
	}
	
	/**
	 * While a query is running, the work is postponed: a SwingWorker sleeps 200 ms off the EDT,
	 * and its done() runs on the EDT and calls this method again, so it keeps retrying in steps of
	 * about 200 ms until querying stops. Otherwise the old highlighters are swapped for those from
	 * createHighlighters.
	 */
	@Override
	protected void applyColorCodes(final boolean newConfiguration) {
		if (searchScreenController == null){
			return;
		}
		if (searchScreenController.getModel().isQuerying()){
			new SwingWorker<Void, Void>() {

				@Override
				protected Void doInBackground() throws Exception {
					Thread.sleep(200);
					return null;
				}

				@Override
				protected void done() {
					ListAreaController.this.applyColorCodes(newConfiguration);
				}

			}.execute();
		}else{
			// remove all old lighter
			for (HapTableHighlighter lighter : colorCodeLighters) {
				searchScreenController.getTableController().getTable().removeHighlighter(lighter);
			}
			colorCodeLighters.clear();

			// On a new configuration the table contents are cleared, and further down the
			// activities overview is requeried to fill it with data that matches the new color
			// codes.
			if (newConfiguration){
				searchScreenController.getTableController().clear();
			}
			// add lighter if necessary
			final List<CriteriaRowHighlighter> lighterList = createHighlighters();
			// A null or empty highlighter list leaves the table with no color-code highlighters,
			// since the old ones were already removed above.
			if (lighterList != null && !lighterList.isEmpty()) {			
				for (CriteriaRowHighlighter highlighter : lighterList) {
					searchScreenController.getTableController().getTable().addHighlighter(highlighter);
					colorCodeLighters.add(highlighter);
				}
			}
			
			if (newConfiguration){
				// Reached only when newConfiguration is true, so aoRequeryProvider must be set
				// before color codes are reapplied with a new configuration; updateQuery passes
				// false and never gets here.
				aoRequeryProvider.requeryActivityOverview();	
			}
		}
	}

	@Override
	public void expandMultiProcedureTask() {
		// Only task lists go by the user option; every other list type passes true and is expanded
		// fully.
		expandMultiProcedureTask(model.getListType() != QueryListType.TASKLIST);		
	}
	
	/**
	 * Admin desktop or ignoreOptions expands all rows. Otherwise the multiProcedureTasksExpanded
	 * option decides, and a missing option or any value other than Boolean.TRUE collapses all
	 * rows. Does nothing before a search screen controller exists.
	 */
	protected void expandMultiProcedureTask(boolean ignoreOptions) {
		if (searchScreenController != null){
			if (ignoreOptions || DesktopId.getCurrent() == DesktopId.ADMINISTRATOR_DESKTOP) {	
				// always expand on admin desktop
				searchScreenController.getTableController().getExpandCollapseController().expandAll();
			} else {
				final ExtendedConfigItem optionBySubKey = OptionsManager.instance().getOptionBySubKey("multiProcedureTasksExpanded");
				final boolean expanded = optionBySubKey != null && Boolean.TRUE.equals(optionBySubKey.getValue());
				if (expanded){
					searchScreenController.getTableController().getExpandCollapseController().expandAll();
				}else{
					searchScreenController.getTableController().getExpandCollapseController().collapseAll();
				}
			}
		}
	}
	
	/**
	 * The list type is checked first (conference, then labeled list) and the content type only
	 * after that, so a conference list with task content gets the conference message. Any content
	 * type other than studies, procedures or tasks leaves the message null and passes it to
	 * Assert.notNull with the content type as text.
	 */
	private String createAllListsMessage() {
		String allListsMessage = null;
		QueryListType listType = model.getListType();
		
		if (Objects.equal(listType, QueryListType.CONFERENCE)) {
			allListsMessage = Messages.ListAreaController_allConferenceLists;
		} else if (Objects.equal(listType, QueryListType.LABELEDLIST)) {
			allListsMessage = Messages.ListAreaController_7;
		} else if (model.getContentType().equals(ListContentType.STUDIES)
				|| model.getContentType().equals(ListContentType.PROCEDURES)) {			
			allListsMessage = Messages.ListAreaController_3;
		} else if (model.getContentType().equals(ListContentType.TASKS)) {
			allListsMessage = Messages.ListAreaController_5;
		} else {
			Assert.notNull(allListsMessage, String.valueOf(model.getContentType()));
		}
		return allListsMessage;
	}

	/**
	 * Must run after createNewSearchScreenController because it installs the new table controller
	 * on the current search screen controller. The list type name in lower case becomes the only
	 * tag, so TASKLIST gives "tasklist", and with no list type the tags are null.
	 */
	private GenericTableController createAndSetTableController(SearchScreenDefinition ssd,
			GenericSearchIntegration integrator) {
		perfMon.log("begin createAndSetTableController");
		List<String> tags = model.getListType() != null 
			? Collections.singletonList(model.getListType().name().toLowerCase()) 
			: null;
		final GenericTableController tableController = integrator.createTableController(ssd, tags);
		tableController.getTableDefinition().setIdentifier(model.getQueryIdentifier());
		tableController.getTableDefinition().setLabel(model.getDomainModel().getLabel());
		searchScreenController.setTableController(tableController);
		// The supplier builds its key each time it is called, so it picks up the actionContext and
		// content type current at that moment rather than at creation.
		Supplier<CacheKey> cacheKeySupplier = ()->new CacheKey(actionContext, getModel().getContentType());
		QueryListType currentType = getModel().getListType();
		// The selection lazy loader and its cache cleaner are installed only for list types that
		// AoSelectClauseProvider reports as supporting lazy loading.
		if (AoSelectClauseProvider.supportLazyLoader(currentType)) {
			tableController.setSelectionLazyDataLoader(new SelectionLazyDataLoader(cacheKeySupplier));
			searchScreenController.addSearchListener(new SelectionLoadedCacheCleaner(cacheKeySupplier));
		}
		tableController.setAdditionalSelectClauseProvider(AoSelectClauseProvider.getInstance());
		tableController.setRenderingExceptionHandler(renderingExceptionHandler);
		tableController.setContextHelpListener(new ContextProviderListener("diagdesktop.columns.customize")); //$NON-NLS-1$
		tableController.setCustomTableConfigAction(customTableConfigAction);
		perfMon.log("end createAndSetTableController");
		return tableController;

	}
	
	/**
	 * Returns the old table controller's config setup model provider, or null, so updateQuery can
	 * forward it to the new table controller. The shared refresh listener is detached from the old
	 * controller here and attached to the new one at the end.
	 */
	private TableConfigSetupModelProvider createNewSearchScreenController() {
		TableConfigSetupModelProvider previousTableConfigSetupModelProvider = null;
		if(this.searchScreenController!=null){
			if(this.searchScreenController.getTableController()!=null){
				previousTableConfigSetupModelProvider = this.searchScreenController.getTableController().getTableConfigSetupModelProvider();
			}
			searchScreenController.removeSearchListener(refreshOnProcessingFinished);
		}else{
			refreshOnProcessingFinished = new RefreshOnProcessingFinishedSearchListener(new ProcessingCompleteStrategy(getModel(),actionContext) {
				protected SearchScreenController getSearchScreenController() {
					return ListAreaController.this.searchScreenController;
				}
				
				// Refreshes after processing are skipped while the list area is hidden or no
				// search screen controller exists; action updates follow the same rule.
				protected boolean enabled() {
					final SearchScreenController searchScreenController2 = getSearchScreenController();
					return searchScreenController2 != null && ListAreaController.this.model.isVisible();
				}
				
				protected boolean isActionUpdateEnabled() {
					return getSearchScreenController() != null && ListAreaController.this.model.isVisible();
				}
				
				// Saves the table state before the refresh and restores it afterwards; for the
				// content types listed in the switch the restore is deferred, while for the others
				// it happens right away.
				protected void refreshObjects(Set<DataObject> dataObjectsToRefresh, ListContentType listContentType, boolean alwaysRequeryObjects, String providerCode) {
					GenericTableController tableController = getSearchScreenController().getTableController();
					QueryListType type = ListAreaController.this.model.getListType();										
					GenericTableStateKeeper stateKeeper = new GenericTableStateKeeper(tableController, type); 
					stateKeeper.rememberState();
					
					super.refreshObjects(dataObjectsToRefresh, listContentType, alwaysRequeryObjects, providerCode);
					
					switch (ListAreaController.this.model.getContentType()) {
					case STUDIES:
					case MIXED:
					case PROCEDURES:
					case MYSELECTION:						
						// Restore states later to prevent side effects of the refresh.
						SwingUtilities.invokeLater(stateKeeper::restoreState);
						break;
					default:
						stateKeeper.restoreState();
					}
				}
			});
		}
		
		this.searchScreenController = new SearchScreenController() {
			@Override
			protected void setData(List<?> results) {
				com.renvorio.hap.ext.Assert.isEDT();
				if(!ListAreaController.this.model.isTableConfigOpen()) {
					super.setData(results);
				}
			}
		};
		// The action context is updated on every rebuild because setModelData may have switched it
		// between the task and study caches.
		refreshOnProcessingFinished.getUpdateStrategy().setActionContext(actionContext);
		searchScreenController.addSearchListener(refreshOnProcessingFinished);
		return previousTableConfigSetupModelProvider;
	}
	
	/**
	 * newColumns is read from the old table controller before it is replaced, and the refresh is
	 * then run on the new controller so that the added columns get data.
	 */
	public void updateQuery() {
		GenericSearchIntegration integrator = new GenericSearchIntegration();
		SearchScreenDefinition ssd = integrator.loadSearchScreenDefinition(model.getQueryFileName());
		final boolean newColumns = searchScreenController != null && searchScreenController.getTableController().configHasNewColumns();
		updateQuery(ssd, createNewSearchScreenController());
		if (newColumns){
			searchScreenController.refresh();
		}
	}
 
	/**
	 * Wires a freshly created search screen controller in a fixed order. The table controller
	 * comes first because the inline filter, the query controller, the comparator and the action
	 * controllers all use it. createExecutor also fills the status bar, and the view is swapped
	 * into the container before the inline filter is attached to the table's scroll pane.
	 */
	private void updateQuery(SearchScreenDefinition ssd, TableConfigSetupModelProvider previousTableConfigSetupModelProvider) {
		log.info("Reinitializing the listarea");
		searchScreenController.addSearchListener(new SearchListener() {
			public void searchStarted() {
			}
			public void searchFinished() {
				// Re-applies expand or collapse after every finished search, because newly loaded
				// rows would otherwise not reflect the option.
				expandMultiProcedureTask();
			}
			public void searchCancelled() {
			}
		});
		KPI.instrumentSearchScreen(searchScreenController);
		
		GenericSearchIntegration integrator = new GenericSearchIntegration();
		
		final GenericTableController tableController = createAndSetTableController(ssd, integrator); 
		searchScreenController.setTableConfigPropertyChangeListenerProvider(this);
		// Lets the previous config setup model provider pass its calls on to the new table
		// controller, so a configuration session started on the old table keeps working.
		if (previousTableConfigSetupModelProvider != null){
			previousTableConfigSetupModelProvider.setTableConfigSetupModelProviderForwarder(tableController);
		}
		
		boolean disableSortingOnManufacturerLevel = model.getDomainModel() instanceof CompositeList ;
		String allListsMessage = createAllListsMessage();
		
		enableExtraConfigService(model.getListType(), searchScreenController, allListsMessage, disableSortingOnManufacturerLevel);
			
		// false means the table is not cleared and the activities overview is not requeried; only
		// the highlighters are rebuilt for this list.
		applyColorCodes(false);
		
		perfMon.log("inline filtering 1");
		InlineFilterController inlineFilterController = integrator.createInlineFilterController(		
				new ListAreaInlineFiltering(tableController).createInlineFilterDefinition(),
				tableController.getTable(),
				new GenericSearchCellValueProvider());
		searchScreenController.setInlineFilterController(inlineFilterController);
		perfMon.log("inline filtering 2");
		// create and set query controller
		QueryExecutor executor = createExecutor();
		ListAreaQueryDefinition queryDef = new ListAreaQueryDefinition(model.getQueryFileName());
		queryDef.setMaxResults(MAXRESULTS);
		// Queries run through an external search executor are set to run even when no search
		// criteria are given.
		if (executor instanceof ExternalSearchQueryExecutor){
			queryDef.setExecuteQueryWhenNoCriteria(true);
		}
		QueryController qc = integrator.createQueryController(queryDef,executor);
		// Uses actionContext's cache name, so setModelData must have run before updateQuery.
		qc.setQueryResultsInterceptor(new ListAreaResultsInterceptor(actionContext.getCacheName(), model.getProviderCode()));
		searchScreenController.setQueryController(qc);
		
		if (queryWorkerProvider != null) {
			searchScreenController.setQueryWorkerProvider(queryWorkerProvider);
		}
		
		setImplicateComprarator(tableController, model.getDomainModel());
		
		PnlListArea pnl = getListView();
		JPanel container = pnl.getPnlSearchScreenContainer();
		
		if (log.isDebugEnabled()){
			log.debug("remove all from container: " + container);
		}
		// Removes the previous search screen view so that only the newly built one stays in the
		// container.
		container.removeAll();
		SearchScreenView searchScreenView = (SearchScreenView) searchScreenController.getView();
		searchScreenView.setName("pnlListArea"); //$NON-NLS-1$
		searchScreenView.getPnlButtons().setVisible(false);		
		
		if (log.isDebugEnabled()){
			log.debug("add new searchScreenView to container: " + container);
		}
		container.add(searchScreenView);
		container.revalidate();

		// With the title hidden, both text and icon are cleared so nothing from a previously shown
		// list remains; without an icon path the icon is cleared as well.
		if (getModel().isTitleVisible()) {
			pnl.getLblTitle().setText(model.getTitle());

			if (model.getIconPath() == null) {
				pnl.getLblTitle().setIcon(null);
			} else {
				pnl.getLblTitle().setIcon(((SwingImage) IconDefaults.getImage(model.getIconPath(), IconSize.LARGE)).toJavaImageIcon());
			}
		} else {
			pnl.getLblTitle().setText(null);
			pnl.getLblTitle().setIcon(null);
		}
		
		enableExtraConfigOptions(searchScreenController, allListsMessage);
		
		// The criteria come from the model as copied in setModelData from the displayed list.
		queryDef.setSearchCriteria(model.getSearchCriteria());
		
		SessionChangeHandler sessionChangeHandler = new SessionChangeHandler(searchScreenController);
		tableController.getTable().getTableHeader().addMouseListener(sessionChangeHandler);
		tableController.getTable().getTableHeader().addMouseMotionListener(sessionChangeHandler);		
		initAdditionExceptionLogger(tableController.getTable());	

		inlineFilterController.updateView();
		inlineFilterController.attachToScrollPane((JScrollPane) tableController.getView());
		// Brings back the filter values that setModelBeforeDisplay saved under this query
		// identifier when the user switched away from it earlier.
		inlineFilterValues.restore(model.getQueryIdentifier(), inlineFilterController);
		
		// Remote lists use the remote task list selection adapter factory; all others use
		// ListAreaSelectionAdapterFactory.
		if (model.isRemote()){
			addActionControllersForRemoteTaskLists();
		}else{
			addActionControllers();
		}
		
		refreshTableCellRenderers(tableController, model.getQueryFileName());
		log.info("ListArea's table hashCode: " + tableController.getTable().hashCode());
		// Registered last, after the expand listener added at the start of this method.
		addLALastSearchListener();
	}

	private void addActionControllersForRemoteTaskLists() {
		final SelectionAdapterFactory selectionAdapterFactory = new RemoteTaskListAreaSelectionAdapterFactory(getSearchScreenController().getTableController(), this, actionContext);
		addActionControllers(selectionAdapterFactory, getKey().getIdentifier());
	}
	
	/**
	 * The new value is either a ConfigPropertyResult or a plain boolean. Opening cancels the
	 * running search, clears the table and sets the flag that makes setData drop results. Closing
	 * clears the flag and displays any list held back during configuration; only a
	 * ConfigPropertyResult then triggers a refresh or an activities overview requery, so a closing
	 * plain boolean refreshes nothing beyond that display.
	 */
	@Override
	public PropertyChangeListener getAPropertyChangeListener() {
		return evt -> {
			boolean isTableConfigOpen = evt.getNewValue() instanceof ConfigPropertyResult
					? ((ConfigPropertyResult) evt.getNewValue()).getValue()
					: (boolean) evt.getNewValue();

			if (isTableConfigOpen) {
				searchScreenController.cancel();
				searchScreenController.getTableController().clear();
				model.setTableConfigOpen(true);
			} else {
				model.setTableConfigOpen(false);
				if (model.getModelToBeDisplayedAfterTableConfig() != null) {
					ISearchList listToBeDisplayed = model.getModelToBeDisplayedAfterTableConfig();

					display(listToBeDisplayed, model.getDisplayedListType());

					model.setModelToBeDisplayedAfterTableConfig(null);
				}

				if (evt.getNewValue() instanceof ConfigPropertyResult) {
					ConfigurationPanel<TableConfigSetupModel> pnlConfig = ((ConfigPropertyResult) evt.getNewValue())
							.getConfigPanel();

					// The extra options panel is taken from the SOUTH slot of the configuration
					// content panel's BorderLayout, and its combo box holds boolean items.
					BorderLayout layout = (BorderLayout) pnlConfig.getPnlConfigurationLevel().getPnlContent()
							.getLayout();
					PnlQueryConfigExtraOptions pnlExtra = (PnlQueryConfigExtraOptions) layout.getLayoutComponent(
							pnlConfig.getPnlConfigurationLevel().getPnlContent(), BorderLayout.SOUTH);

					// If the extra option is checked on a task list, the activities overview is requeried
					// instead of refreshing the current search.
					if ((boolean) pnlExtra.getCmbExtraOptions().getSelectedItem()
							&& model.getContentType().equals(ListContentType.TASKS)) {

						// Marking the search as querying makes applyColorCodes wait until the
						// requeried data arrives.
						searchScreenController.getModel().setQuerying(true);
						aoRequeryProvider.requeryActivityOverview();
					} else {
						searchScreenController.refresh();
					}
				}
			}
		};
	}
	
	
	/**
	 * Composite lists get the composite comparator unless the to-do list is configured as a
	 * dashboard, in which case no implicit sorting is set. Conference lists get
	 * ConferenceListComparator and every other list gets ListAreaImplicateComparator.
	 */
	private void setImplicateComprarator(GenericTableController tableController, ISearchList domainModel) {
		if (domainModel instanceof CompositeList) {
			if (isTodoListUsedAsDashboard()) {
				log.info("Not setting implicite sorting on composite list used as dashboard");
				tableController.getTableDefinition().setImplicateComparator(null);
			} else {
				log.info("Setting implicite sorting on composite list");
				tableController.getTableDefinition().setImplicateComparator(new ListAreaImpliciteCompositeComparator((CompositeList) domainModel));
			}	
		} else if (domainModel instanceof Conference) {
			tableController.getTableDefinition().setImplicateComparator(new ConferenceListComparator());
		} else {
			tableController.getTableDefinition().setImplicateComparator(new ListAreaImplicateComparator());
	    }
	}

	/**
	 * Picks the status bar items by checking, in order: remote composite task lists, any other
	 * composite list (the only case with a push mode button), local task lists (conference or
	 * not), remote task lists, labeled lists, then everything else. Because composite lists are
	 * tested first, a composite list never reaches the task or labeled list branches.
	 */
	protected QueryExecutor createExecutor() {
		if (model.getDomainModel() instanceof CompositeList && ListContentType.TASKS.equals(model.getContentType()) && model.isRemote()) {
			searchScreenController.getStatusBarController().setStatusItemControllers(new StatusController[] {
					new BusyIndicatorStatusController(),
					resultCountStatusController == null ? new StatResultCountStatusController(model.getContentType()) : resultCountStatusController,
					new RequeryStatusController(),
					tooManyResultsStatusController == null ? new TooManyResultsStatusController() : tooManyResultsStatusController,
					new RemoteCompositeRestoreSortingStatusController(model.getDomainModel()),
					new InlineFilteringStatusController(),
					new GlueStatusController(1),
					new ExpandCollapseStatusController() }); 
		} else if (model.getDomainModel() instanceof CompositeList) {
			searchScreenController.getStatusBarController().setStatusItemControllers(new StatusController[] {
					new BusyIndicatorStatusController(),
					resultCountStatusController == null ? new StatResultCountStatusController(model.getContentType()) : resultCountStatusController,
					new RequeryStatusController(),
					PushModeButtonController.getInstance(model), 
					tooManyResultsStatusController == null ? new TooManyResultsStatusController() : tooManyResultsStatusController,
					new CompositeRestoreSortingStatusController(model.getDomainModel()),
					new InlineFilteringStatusController(),
					new GlueStatusController(1),
					new ExpandCollapseStatusController() });
		} else if (ListContentType.TASKS.equals(model.getContentType()) && !model.isRemote()) {
			// The same SessionNavigationController appears in the status bar and drives the
			// conference session action panel added below, so the two stay in step. Only this
			// branch changes the bottom container of the view.
			if (model.getListType().equals(QueryListType.CONFERENCE)) {
				SessionNavigationController sessionNavigationController = new SessionNavigationController();
				searchScreenController.getStatusBarController()
					.setStatusItemControllers(
						new StatusController[] { new BusyIndicatorStatusController(),
								resultCountStatusController == null ? new StatResultCountStatusController(model.getContentType()) : resultCountStatusController,
								new RequeryStatusController(),
								tooManyResultsStatusController == null ? new TooManyResultsStatusController() : tooManyResultsStatusController,
								new ConferenceListStatusController(),
								new InlineFilteringStatusController(), 
								conferenceInlineMessageStatusController,
								new GlueStatusController(1), 
								sessionNavigationController });
				
				SearchScreenView searchView = (SearchScreenView) searchScreenController.getView();
				ConferenceSessionListActionController actionController = new ConferenceSessionListActionController(searchScreenController, sessionNavigationController);
				searchView.getPnlBottomContainer().add(actionController.getView(), BorderLayout.CENTER);
			} else {
				searchScreenController.getStatusBarController().setStatusItemControllers(new StatusController[] {
						new BusyIndicatorStatusController(),
						resultCountStatusController == null ? new StatResultCountStatusController(model.getContentType()) : resultCountStatusController,
						new RequeryStatusController(),
						tooManyResultsStatusController == null ? new TooManyResultsStatusController() : tooManyResultsStatusController,
						new TasksListRestoreSortingStatusController(),
						new InlineFilteringStatusController(),
						new GlueStatusController(1),
						new ExpandCollapseStatusController() });
			}
		} else if (ListContentType.TASKS.equals(model.getContentType()) && model.isRemote()) {
			searchScreenController.getStatusBarController().setStatusItemControllers(new StatusController[] {
					new BusyIndicatorStatusController(),
					resultCountStatusController == null ? new StatResultCountStatusController(model.getContentType()) : resultCountStatusController,
					new RequeryStatusController(),
					tooManyResultsStatusController == null ? new TooManyResultsStatusController() : tooManyResultsStatusController,
					new RemoteTaskListRestoreSortingStatusController(),					
					new InlineFilteringStatusController(),
					new GlueStatusController(1),
					new ExpandCollapseStatusController() });
		} else if (model.getListType().equals(QueryListType.LABELEDLIST)) {
			// Labeled lists show the clean-collection controller instead of a too-many-results
			// item.
			searchScreenController.getStatusBarController().setStatusItemControllers(new StatusController[] {
					new BusyIndicatorStatusController(),
					resultCountStatusController == null ? new StatResultCountStatusController(model.getContentType()) : resultCountStatusController,
					new RequeryStatusController(),
					cleanCollectionStatusController,
					new InlineFilteringStatusController(),
					new GlueStatusController(1),
					new ExpandCollapseStatusController() });
		} else {
			searchScreenController.getStatusBarController().setStatusItemControllers(new StatusController[] {
					new BusyIndicatorStatusController(),
					resultCountStatusController == null ? new StatResultCountStatusController(model.getContentType()) : resultCountStatusController,
					new RequeryStatusController(),
					tooManyResultsStatusController == null ? new TooManyResultsStatusController() : tooManyResultsStatusController,
					new InlineFilteringStatusController(),
					new GlueStatusController(1),
					new ExpandCollapseStatusController() });
		}
		
		// The executor comes from the injected provider; this method only decides the status bar
		// layout.
		return queryExecutorProvider.getQueryExecutor();
	}

	public void setRenderingExceptionHandler(IRenderingExceptionHandler renderingExceptionHandler) {
		this.renderingExceptionHandler = renderingExceptionHandler;
	}
	
	public void setQueryWorkerProvider(QueryWorkerProvider queryWorkerProvider) {
		this.queryWorkerProvider = queryWorkerProvider;
	}
		
	public void setQueryExecutorProvider(QueryExecutorProvider queryExecutorProvider) {
		this.queryExecutorProvider = queryExecutorProvider;
	}
	
	public void setCustomTableConfigAction(TableConfigUtils.ITableConfigAction customTableConfigAction) {
		this.customTableConfigAction = customTableConfigAction;
	}
	
	/**
	 * The panel is created on first use and reused afterwards; updateQuery only replaces what is
	 * inside its search screen container.
	 */
	private PnlListArea getListView() {
		if (view == null) {
			view = new PnlListArea();
		}
		return view;
	}
	
	protected void addActionControllers() {
		final SelectionAdapterFactory selectionAdapterFactory = new ListAreaSelectionAdapterFactory(getSearchScreenController().getTableController(), this, actionContext);		
		addActionControllers(selectionAdapterFactory, getKey().getIdentifier());
	}
	
	public SearchScreenController getSearchScreenController() {
		return searchScreenController;
	}

	@Subscriber( { ExtraUserLoginEvent.class, FilterEvent.class , AddTagActionProvider.QuickTagOptionChangedEvent.class} )
	public void refreshActions(){
		SearchScreenController ssc = getSearchScreenController();
		if (ssc != null){
			ssc.getTableController().getSelectionController().update();
		}
	}
	
	public void display(IAdaptable model) {
		display(model, null);
	}
	/**
	 * While the table configuration is open only the request is stored; updateQuery runs later,
	 * when the configuration listener calls display again after closing.
	 */
	public void display(IAdaptable model, String displayedListType) {
		perfMon.log("begin display");
		setModelBeforeDisplay(model, displayedListType);
		// create the new search screen controller		
		if(!this.model.isTableConfigOpen()){
			updateQuery();		
		}
		perfMon.log("end display");
	}
	
	/**
	 * The previous query identifier is read before setModelData overwrites it, so the old inline
	 * filter values are saved under the list they belong to. Without an explicit list type, the
	 * localized type name is used, which may be null.
	 */
	private void setModelBeforeDisplay(IAdaptable model, String displayedListType) {
		if(this.model.isTableConfigOpen()){
			this.model.setModelToBeDisplayedAfterTableConfig((ISearchList) model);
			this.model.setDisplayedListType(displayedListType);
		}else{
			String previousQueryIdentifier = this.model.getQueryIdentifier();
			
			setModelData(model);
			if (displayedListType != null) {
				this.model.setDisplayedListType(displayedListType);
			} else {
				this.model.setDisplayedListType(getLocalizedListTypeName((ISearchList) model));
			}	
			
			if (searchScreenController != null && searchScreenController.getInlineFilterController()!=null) {
				inlineFilterValues.save(previousQueryIdentifier, searchScreenController.getInlineFilterController());
			}
		}
		
	}	
	
	/**
	 * A null model changes nothing. Otherwise it must run on the EDT. It copies the list's adapted
	 * ListAreaModel field by field into the long-lived model, then sets the list type and query
	 * identifier, then chooses the action context.
	 */
	private void setModelData(IAdaptable model) {
		log.info("Setting the model data");
		if (model == null) {
			return;
		}

		Assert.isTrue(SwingUtilities.isEventDispatchThread(), "Should be called on EDT!");

		ISearchList sl = (ISearchList) model;
		// The adapter factory is installed on the list before getAdapter is called on it below.
		sl.setAdapterFactory(adapterFactory);

		ListAreaModel newModel = (ListAreaModel) model.getAdapter(ListAreaModel.class);		
		this.model.setSearchLocation(newModel.getSearchLocation());
		this.model.setSearchCriteria(newModel.getSearchCriteria());
		this.model.setQueryFileName(newModel.getQueryFileName());
		this.model.setListName(newModel.getListName());
		this.model.setIconPath(newModel.getIconPath());		
		this.model.setContentType(newModel.getContentType());
		this.model.setProviderCode(newModel.getProviderCode());
		this.model.setRemoteAETitle(newModel.getRemoteAETitle());
		
		this.model.setDomainModel((ISearchList) model);
		this.model.setListType(newModel.getListType());
		this.model.setQueryIdentifier(newModel.getQueryIdentifier());
		
		// Runs after the list type has been updated, so the help context pushed matches the new
		// list.
		addContextId();
		// Task lists use the task action cache; all other list types use the study cache. The
		// shared select clause provider is attached to whichever context is chosen.
		if(QueryListType.TASKLIST.equals(this.model.getListType())){
			log.info("Using task cache");
			actionContext = ActionContext.listArea();
		}else {
			log.info("Using study cache");
			actionContext = ActionContext.listAreaForStudies();
		}
		actionContext.setSelectClauseProvider(actionContextSelectClauseProvider);
	}
	
	/**
	 * Only composite and query lists have a name: their type's single-list key is resolved to
	 * localized text. Any other list yields null.
	 */
	private String getLocalizedListTypeName(ISearchList list) {
		return getQueryListTypeForCompositeOrQueryList(list) //
				.map(QueryListType::getSingleListNameKey) //
				.map(LocalizablePropertyResolver::getLocalizedPropertyFromKey) //
				.orElse(null);
	}

	private Optional<QueryListType> getQueryListTypeForCompositeOrQueryList(ISearchList list) {
		if (!(list instanceof CompositeList) && !(list instanceof QueryList)) {
			return Optional.empty();
		}
		return Optional.of(list.getListType());
	}

	@Override
	public JComponent getView() {
		return getListView();
	}

	public void setAORequeryProvider(AORequeryProvider aProvider){
		aoRequeryProvider = aProvider;
	}
	
	public List<?> getSelectedItems(){
		GenericTableController tableController = searchScreenController.getTableController();
		return tableController.getSelectedItems();
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Class adapter) {
		// Any adapter class that ISearchList can be assigned to, such as ISearchList itself or its
		// supertypes, gets the displayed domain model.
		if (adapter.isAssignableFrom(ISearchList.class)) {
			return getModel().getDomainModel();
		}
		return super.getAdapter(adapter);
	}
	
	@Subscriber(DeIdentificationEvent.class)
	public void onDeIdentificationEvent(DeIdentificationEvent event){
		if (this.searchScreenController!=null){
			GenericTableController genericTableController = this.searchScreenController.getTableController();
			genericTableController.getTable().repaint();
		}
	}
	
	@Subscriber(RequerySearchEvent.class)
	public void processRequeryEvent(RequerySearchEvent evt){
		try{
			if(evt.getLabel().equals("LARequeryFinished")){
				log.info("requery for PNA finished");
				
				ProcessingContext.getInstance().forceStopProcessing();
				DefaultExceptionHandler.getInstance().setRequeryState(PNARequerySearchState.REQUERY_FININSHED);
			} else if(evt.getLabel().equals(NAVIGATE_ID)){	
				log.info("requerying started");
				requeryInLA();
			}
		}catch(RuntimeException e){
			log.info("PNA also occurs in requery");
			throw e;
		}
	}

	private void requeryInLA() { 
		searchScreenController.refresh();
	}
	
	/**
	 * After each finished search the action cache for the current context is cleared. When the
	 * requery state is REQUERY_STARTED, the LARequeryFinished event is sent, which
	 * processRequeryEvent handles to finish the requery cycle.
	 */
	private void addLALastSearchListener(){		
		searchScreenController.addSearchListener(new SearchListener() {
			
			@Override
			public void searchStarted() { 
			}
			
			@Override
			public void searchFinished() { 
				log.info("clear all action cache after search finished on " + actionContext.getCacheName());
				ActionProviderHelper.instance().clearAllActionCache(actionContext.getCacheName());
				if (PNARequerySearchState.REQUERY_STARTED == DefaultExceptionHandler.getInstance().getRequeryState()) {
					AppContext.getCurrentContext().getGlobalEventBus().sendEvent(
							new RequerySearchEvent("LARequeryFinished"));
				}
			}
			
			@Override
			public void searchCancelled() { 
			}
		});		
	}
	
	@Override
	public void onNavigate(NavigationEvent event) {
		super.onNavigate(event);
		if (model.isVisible() && model.isRemote()) {
			searchScreenController.refresh();	
		}
	}
	
	@Subscriber(RefreshDataAfterSwitchPerformerEvent.class)
	public void refresh(){
		if (searchScreenController != null) {
			searchScreenController.search();
		}
	}
}
