/*
 * Controller for a search area that hosts several search screens (study, task, DICOM, enterprise
 * and, created on demand, teaching file) inside one SearchScreensController and shows only one of
 * them, the front screen, at a time. The SearchAreaModel is the shared state: listeners on its
 * queryFileName, searchLocation, collapseFilters and visible properties drive screen switching,
 * executor replacement and view updates. The pnlSwitch panel, with its location combo and
 * study/task buttons, both feeds and mirrors those model properties. The constructor builds every
 * controller through initialize(), getView() builds the Swing view lazily, and
 * beforeShow()/beforeHide() attach and detach the processing and prefetching listeners on each
 * show/hide cycle. Global bus events arrive at the @Subscriber methods because the constructor
 * registers the instance.
 */
package com.renvorio.ris.client.lta.searcharea;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.cyclelist.prefetching.IPrefetchingListener;
import com.renvorio.hap.ext.Assert;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.hap.ext.table.view.HapTableHighlighter;
import com.renvorio.hap.ext.tableconfig.ConfigPropertyResult;
import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController.FilterViewType;
import com.renvorio.hap.genericsearch.filter.controller.advanced.AdvancedFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.simple.SimpleFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.support.FilterMapper;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.FilterModel;
import com.renvorio.hap.genericsearch.filter.model.Operator.DefaultOperator;
import com.renvorio.hap.genericsearch.query.controller.QueryExecutor;
import com.renvorio.hap.genericsearch.query.controller.support.SdoQueryExecutor;
import com.renvorio.hap.genericsearch.query.model.Query;
import com.renvorio.hap.genericsearch.query.model.QueryModel;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchListener;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreensController;
import com.renvorio.hap.genericsearch.searchscreen.controller.actions.FilterLayoutActionFactory;
import com.renvorio.hap.genericsearch.searchscreen.controller.actions.SimpleFilterLayoutAction;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.BusyIndicatorStatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.CriteriaHiddenStatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.GlueStatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.RequeryStatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.ResultCountStatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.StatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.TooManyResultsStatusController;
import com.renvorio.hap.genericsearch.searchscreen.view.SearchScreenView;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.controller.support.ISelectClauseProvider;
import com.renvorio.hap.genericsearch.table.model.TableDefinition;
import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.query.service.common.QueryRequest;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.domainmodel.core.Localisable;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.genericsearch.integration.GenericSearchIntegration;
import com.renvorio.ris.client.genericsearch.integration.query.BindingGroupConverter;
import com.renvorio.ris.client.genericsearch.integration.query.ExternalSearchHelper;
import com.renvorio.ris.client.genericsearch.integration.query.ExternalSearchQueryExecutor;
import com.renvorio.ris.client.genericsearch.integration.query.TeachingFileSearchQueryExecutor;
import com.renvorio.ris.client.genericsearch.integration.table.CriteriaRowHighlighter;
import com.renvorio.ris.client.genericsearch.integration.table.selection.lazyloading.CacheKey;
import com.renvorio.ris.client.generictableintegration.ContextProviderListener;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.QueryListSearchAreaController;
import com.renvorio.ris.client.lta.listarea.controller.AbstractListAreaController;
import com.renvorio.ris.client.lta.listarea.controller.AddTagActionProvider;
import com.renvorio.ris.client.lta.listarea.controller.CacheInvalidationProcessingListener;
import com.renvorio.ris.client.lta.listarea.controller.GenericTableStateKeeper;
import com.renvorio.ris.client.lta.listarea.controller.KPI;
import com.renvorio.ris.client.lta.listarea.controller.ListAreaImplicateComparator;
import com.renvorio.ris.client.lta.listarea.controller.ListAreaResultsInterceptor;
import com.renvorio.ris.client.lta.listarea.controller.ListAreaSelectionAdapterFactory;
import com.renvorio.ris.client.lta.listarea.controller.SearchLocationManager;
import com.renvorio.ris.client.lta.listarea.controller.StatResultCountStatusController;
import com.renvorio.ris.client.lta.listarea.lazyloading.SelectionLazyDataLoader;
import com.renvorio.ris.client.lta.listarea.lazyloading.SelectionLoadedCacheCleaner;
import com.renvorio.ris.client.lta.listarea.model.ListAreaQueryDefinition;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.query.RefreshOnProcessingFinishedSearchListener;
import com.renvorio.ris.client.lta.searcharea.view.PnlFiltersContainer;
import com.renvorio.ris.client.lta.searcharea.view.PnlSearchArea;
import com.renvorio.ris.client.lta.searcharea.view.PnlSwitchType;
import com.renvorio.ris.client.lta.searcharea.view.SearchLocationComboRenderer;
import com.renvorio.ris.client.lta.searcharea.view.favoritesearch.FavoriteSearchPanel;
import com.renvorio.ris.client.lta.textarea.docks.dockables.WaitLayerUI;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.core.EventTopic;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationContext;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationEvent;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.desktop.DesktopIntegration;
import com.renvorio.ris.client.platform.error.DefaultExceptionHandler;
import com.renvorio.ris.client.platform.error.PNARequerySearchState;
import com.renvorio.ris.client.platform.events.RequerySearchEvent;
import com.renvorio.ris.client.platform.help.HelpContextGroup;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.binding.BindingUtil;
import com.renvorio.ris.client.platform.ui.generic.searchlist.BrowseSearchLocation;
import com.renvorio.ris.client.workflow.IProcessingDataObjectListener;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.event.WorkflowEvents;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.prefetch.queue.PrefetchQueueHandler;
import com.renvorio.ris.common.searchlocation.SourceType;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.task.State;
import com.renvorio.ris.common.workschema.ListContentType;
import com.renvorio.ris.common.workschema.QueryListType;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.jxlayer.JXLayer;

/**
 * Controller for the list-area search screen; instances with a different identifier reuse the same
 * screens but get no favorite search panel (see isSearchArea).
 */
public class SearchAreaController extends AbstractListAreaController {
    public static final String NAVIGATE_ID = "searcharea";
    /**
     * These identifiers serve as the model's queryFileName values, the search-screen ids and the
     * query definition names, so onQueryTypeChanged and undoBringToFront match on them to choose a
     * screen.
     */
    public static final String STUDY_SEARCH = "searchRequestedProceduresAndTasks";
    public static final String TASK_SEARCH = "searchTasksAndRequestedProcedures";
    public static final String DICOM_SEARCH = "searchDicomStudies";
    public static final String ENTERPRISE_SEARCH = "searchEnterpriseSearch";
    public static final String LABELED_SEARCH = "searchLabeledObjects";
    public static final String TEACHING_FILE_SEARCH = "searchTeachingFiles";
    public static final String STUDY_MANAGER_TITLE = "Image management > Study manager"; //$NON-NLS-1$
    public static final String LOADING_FILTER_VALUES = Messages.SearchAreaController_LoadingFilterValues;
    /**
     * Token that filterMapper substitutes for the task and procedure path prefixes, so that
     * filters with the same meaning on the study and task screens compare as equal.
     */
    private static final String PLACEHOLDER = "<placeholder>";
    /**
     * Search-screen model property that becomes true when a search starts and false when it ends;
     * several listeners restore table state or copy results on the false transition.
     */
    private static final String QUERYING = "querying";

    private static final Logger log = Logger.getLogger(SearchAreaController.class);

    /**
     * Used by findItem and addFolderSearchLocation to decide whether two search locations are the
     * same combo entry.
     */
    private static final SearchLocationComparator comparator = new SearchLocationComparator();

    public static final String FILTER_VIEW_TYPE = "filterViewType";

    /**
     * Built once from the identifier; supplies the cache name for the results interceptor, the key
     * for the selection lazy loaders and the select clause used by actions.
     */
    private final ActionContext actionContext;
    /**
     * Created before initialize() runs, because onQueryTypeChanged(false) at the end of initialize
     * selects its study/task buttons.
     */
    protected final PnlSwitchType pnlSwitch;
    /**
     * Highlighters currently installed on the four fixed tables; applyColorCodes removes exactly
     * these before adding a new set, so the list must always match what is on the tables.
     */
    private final List<HapTableHighlighter> colorCodeLighters = new ArrayList<>();

    protected SearchScreensController searchScreensController;
    protected SearchScreenController studySearchScreenController;
    protected SearchScreenController taskSearchScreenController;
    protected SearchScreenController dicomSearchScreenController;
    protected SearchScreenController enterpriseSearchScreenController;
    /**
     * Stays null until a teaching file location or query type is first selected; every use either
     * checks for null or runs after initTeachingfileSearchController.
     */
    protected SearchScreenController teachingFileSearchScreenController;

    /**
     * Only created in createView for the main search area when PERM322 is always allowed;
     * otherwise null, which is why each access is wrapped in Optional.ofNullable or a null check.
     */
    private FavoriteSearchController favoriteSearchController;

    protected FilterMapper filterMapper;

    protected BindingUtil binder;

    protected SearchAreaModel model;
    protected PnlSearchArea view;
    protected PnlFiltersContainer collapser;
    /**
     * True while a non-system search location is selected; beforeShow then skips restoring table
     * state and registering the processing and prefetching listeners.
     */
    private boolean externalSearch;

    /**
     * Passed to SearchLocationManager.getSearchLocations when the combo is first filled.
     */
    protected boolean includeBrowse = true;
    private RefreshOnProcessingFinishedSearchListener refreshOnProcessingFinished;
    private IProcessingDataObjectListener<TaskInstance> processingTaskListener;
    private IPrefetchingListener prefetchingListener;

    /**
     * Saved from the help publisher in beforeHide and pushed again in beforeShow, so returning to
     * this area restores the help context it had when it was left.
     */
    private String helpContextID = "searchlocations.alldesktops.mainpage";

    /**
     * Last non-fallback location the user picked in the combo; undoBringToFront selects it again
     * after a failed screen switch.
     */
    private SearchLocation lastSearchLocation = null;

    /**
     * While true, onSearchLocationChanged returns at once, so undoBringToFront can reset the combo
     * without starting another round of screen and executor changes.
     */
    private boolean onlySetSearchLocationComp = false;
    /**
     * While true, refresh() does nothing; displayCriteria sets it around its filter view and query
     * type switch so that switch does not start a search.
     */
    private boolean blockRefresh;

    private final Map<SearchScreenController, Boolean> readyForUseMap = new HashMap<>();// supports only single
                                                                                       // thread

    private boolean hasBodyPartsColumnInPlusTab = false;

    /**
     * Its value is sent as the needBodyParts criterion on every external (DICOM or enterprise)
     * query.
     */
    public boolean isHasBodyPartsColumnInPlusTab() {
        return hasBodyPartsColumnInPlusTab;
    }

    /**
     * Uses NAVIGATE_ID, which makes isSearchArea() true and so enables the favorite search panel
     * when the permission allows.
     */
    public SearchAreaController() {
        this(NAVIGATE_ID);
    }

    public SearchAreaController(String identifier) {
        super(identifier);
        this.actionContext = ActionContext.searchArea(identifier);
        this.pnlSwitch = new PnlSwitchType();
        initialize();

        AppContext.getCurrentContext().getGlobalEventBus().registerController(this);

    }

    /**
     * Derives the list type from the first row only: a null model or no rows gives null, a
     * TaskInstance first row gives TASKLIST, and any other first row, such as a procedure, gives
     * STUDYLIST.
     */
    private static QueryListType calculateQueryListType(GenericTableModel model) {
        if (model == null || model.getItems().size() == 0) {
            return null;
        }
        Object object = model.getItems().get(0);
        if (object instanceof TaskInstance) {
            return QueryListType.TASKLIST;
        }
        return QueryListType.STUDYLIST;
    }

    /**
     * Fills the combo only when it is still empty, so repeated calls do not duplicate the
     * configured locations; drive locations are refreshed on every call, and
     * addFolderSearchLocation skips any already present.
     */
    public void setSearchLocations() {
        if (this.pnlSwitch.getCmbSearchLocations().getItemCount() == 0) {
            addSearchLocationsIntoCombbox(getSearchLocations());
            setDefaultSearchLocation();
        }

        updateDriveLocations();
    }

    @Override
    public void beforeShow(Properties p) {
        super.beforeShow(p);
        setSearchLocations();
        // beforeHide can store a null context; the default id is used in that case.
        if (this.helpContextID == null) {
            this.helpContextID = "searchlocations.alldesktops.mainpage";
        }

        HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, this.helpContextID);
        if ((this.searchScreensController != null) && (this.searchScreensController.getFrontController() != null)
                && (this.searchScreensController.getFrontController().getView() != null)) {
            // External searches skip the restore-and-refresh step, so a DICOM, enterprise or
            // teaching file result list is not queried again just because the desktop was
            // switched.
            if (!this.externalSearch) {
                // after a desktop switch, restore the state table configuration:
                final SearchScreenController ssc = this.searchScreensController.getFrontController();
                GenericTableController tableController = ssc.getTableController();
                QueryListType type = QueryListType.STUDYLIST;
                if (ssc.equals(this.taskSearchScreenController)) {
                    type = QueryListType.TASKLIST;
                }

                // The state is remembered before the refresh; the listener below restores it once
                // the query ends and then removes itself, so it fires only for this one search.
                final GenericTableStateKeeper stateKeeper = new GenericTableStateKeeper(tableController, type);
                stateKeeper.rememberState();

                PropertyChangeListener ppl = new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        // Only the false value (search finished) triggers the restore; the true
                        // value at search start is ignored.
                        if (!(Boolean) evt.getNewValue()) {
                            stateKeeper.restoreState();
                            ssc.getModel().removePropertyChangeListener(this);
                        }
                    }
                };

                ssc.getModel().addPropertyChangeListener(QUERYING, ppl);

                // A missing Properties object or a REFRESH entry equal to Boolean.TRUE triggers a
                // search; a REFRESH entry holding the string "true", or no entry at all, does not.
                if ((p == null) || Boolean.TRUE.equals(p.get("REFRESH"))) {
                    ssc.refresh();
                }
            }
        }
        // Registered only for internal searches; beforeHide removes them unconditionally, which is
        // harmless when they were never added.
        if (!this.externalSearch) {
            ProcessingContext.getInstance().addProcessingTaskListener(this.processingTaskListener);
            PrefetchQueueHandler.getInstance().addPrefetchingListener(this.prefetchingListener);
        }
        expandMultiProcedureTask();
    }

    @Override
    public void beforeHide() {
        // Stores the current help context before rolling it back, so beforeShow can push the same
        // id again later.
        super.beforeHide();
        ProcessingContext.getInstance().removeProcessingTaskListener(this.processingTaskListener);
        PrefetchQueueHandler.getInstance().removePrefetchingListener(this.prefetchingListener);
        this.helpContextID = HelpContextPublisher.getInstance().getContext(HelpContextGroup.RIS_CONTEXT_GROUP);
        // The rollback is skipped when the current context is the activities-manage context,
        // leaving that context in place.
        if ((this.helpContextID != null)
                && !"diagdesktop.listarea.activities.manage".equals(HelpContextPublisher.getInstance()
                        .getContext(HelpContextGroup.RIS_CONTEXT_GROUP))) {
            HelpContextPublisher.getInstance().rollBack(HelpContextGroup.RIS_CONTEXT_GROUP);
        }
    }

    /**
     * Removes the processing-finished listeners from the ProcessingContext for good; for an owner
     * that closes this search area and builds a new one when opened again.
     */
    public void releaseProcessingListeners() {
        // After this, processing that finishes no longer triggers a requery of this area's
        // screens.
        this.refreshOnProcessingFinished.release();
    }

    protected GenericSearchIntegration createSearchIntegration() {
        // Every search screen in this area is created through this integration, so each one gets
        // the table-configuration handling and the guarded setData below.
        GenericSearchIntegration integrator = new GenericSearchIntegration() {
            @Override
            protected SearchScreenController newInstanceOfSearchScreenController() {
                return new SearchScreenController() {
                    {
                        // The event value may be a ConfigPropertyResult or a plain Boolean; both
                        // are reduced to whether the table configuration is open.
                        setTableConfigPropertyChangeListenerProvider(() -> evt -> {
                            boolean tableConfigOpen = evt.getNewValue() instanceof ConfigPropertyResult
                                    ? ((ConfigPropertyResult) evt.getNewValue()).getValue()
                                    : (boolean) evt.getNewValue();
                            SearchAreaController.this.model.setTableConfigOpen(tableConfigOpen);
                            // Opening the configuration cancels the running search and empties the
                            // table; closing it runs the search again to fill the table with the
                            // new columns.
                            if (tableConfigOpen) {
                                cancel();
                                getTableController().clear();
                            } else {
                                refresh();
                            }
                        });
                    }

                    @Override
                    protected void setData(List<?> results) {
                        // setData must run on the event dispatch thread; while the table
                        // configuration is open, incoming results are dropped and only a warning
                        // is logged.
                        Assert.isEDT();
                        if (!SearchAreaController.this.model.isTableConfigOpen()) {
                            SearchAreaController.log.info("Setting data as table config is not open"); //$NON-NLS-1$
                            super.setData(results);
                        } else {
                            SearchAreaController.log.warn("Did not set data as table config is currently open"); //$NON-NLS-1$
                        }
                    }
                };
            }
        };
        return integrator;
    }

    /**
     * Override to turn selection lazy loading off for a concrete search area.
     *
     * @return if selection lazy loader will be added
     */
    protected boolean needSelectionLazyLoader() {
        return true;
    }

    protected void createStudyController() {

        GenericSearchIntegration integrator = createSearchIntegration();

        this.studySearchScreenController = integrator.createSearchScreenController(STUDY_SEARCH);
        TableDefinition tableDefinition = this.studySearchScreenController.getTableController().getTableDefinition();
        tableDefinition.setLabel(Messages.SearchAreaController_SearchStudies_TableName);

        if (needSelectionLazyLoader()) {
            // The supplier builds the key on each use, so it picks up the model's content type at
            // the time of the lazy load, not at construction.
            Supplier<CacheKey> cacheKeySupplier = () -> new CacheKey(this.actionContext, ListContentType.PROCEDURES,
                    getModel().getContentType());
            this.studySearchScreenController.getTableController()
                    .setSelectionLazyDataLoader(new SelectionLazyDataLoader(cacheKeySupplier));
            // The cleaner, tied to the same key supplier, is attached as a search listener so
            // entries loaded for the previous results are dropped when a new search runs.
            this.studySearchScreenController.addSearchListener(new SelectionLoadedCacheCleaner(cacheKeySupplier));
        }

        // On both the start and end of a query, the table's current rows are copied into the
        // domain model's list content, which getResultList and the stat count status controller
        // read.
        this.studySearchScreenController.getModel().addPropertyChangeListener(QUERYING, evt -> {
            GenericTableModel tableModel = (GenericTableModel) this.studySearchScreenController.getTableController()
                    .getTable().getModel();
            this.model.getDomainModel().getListContent().setResultList(tableModel.getItems());
        });

        this.studySearchScreenController.getFilterController().getModel()
                .addPropertyChangeListener(FILTER_VIEW_TYPE, new FilterModelListener(SearchAreaController.this));
        // Sharing the same mapper across screens lets criteria carry over between study and task
        // filters whose codes differ only in the prefix.
        this.studySearchScreenController.getFilterController().setFilterMapper(this.filterMapper);

        // register additional status controllers

        this.studySearchScreenController.getStatusBarController()
                .setStatusItemControllers(new StatusController[] { new BusyIndicatorStatusController(),
                        createStatCountStatusBarController(ListContentType.STUDIES),
                        new SearchAreaHiddenStudyIndicatorController(), new RequeryStatusController(),
                        new TooManyResultsStatusController(), new CriteriaHiddenStatusController(),
                        new GlueStatusController(1), });
        enableExtraConfigService(QueryListType.STUDYLIST, this.studySearchScreenController, Messages.SearchAreaController_1);

        this.studySearchScreenController.getTableController().getTableDefinition()
                .setImplicateComparator(new ListAreaImplicateComparator());

        // This is the default executor; onSearchLocationChanged replaces it on the front screen
        // when the location changes.
        this.studySearchScreenController.getQueryController().setQueryExecutor(createStudyQueryExecutor());
    }

    protected void createTaskController() {
        // Mirrors createStudyController with the TASKS content type, no hidden-criteria status
        // item, and a custom simple-layout action.
        GenericSearchIntegration integrator = createSearchIntegration();

        this.taskSearchScreenController = integrator.createSearchScreenController(TASK_SEARCH);
        this.taskSearchScreenController.getTableController().getTableDefinition()
                .setLabel(Messages.SearchAreaController_2);

        if (needSelectionLazyLoader()) {
            Supplier<CacheKey> cacheKeySupplier = () -> new CacheKey(this.actionContext, ListContentType.TASKS,
                    getModel().getContentType());
            this.taskSearchScreenController.getTableController()
                    .setSelectionLazyDataLoader(new SelectionLazyDataLoader(cacheKeySupplier));
            this.taskSearchScreenController.addSearchListener(new SelectionLoadedCacheCleaner(cacheKeySupplier));
        }

        this.taskSearchScreenController.getStatusBarController()
                .setStatusItemControllers(new StatusController[] { new BusyIndicatorStatusController(),
                        createStatCountStatusBarController(ListContentType.TASKS),
                        new SearchAreaHiddenStudyIndicatorController(), new RequeryStatusController(),
                        new TooManyResultsStatusController(), new GlueStatusController(1), });

        this.taskSearchScreenController.getModel().addPropertyChangeListener(QUERYING, evt -> {
            GenericTableModel tableModel = (GenericTableModel) this.taskSearchScreenController.getTableController()
                    .getTable().getModel();
            this.model.getDomainModel().getListContent().setResultList(tableModel.getItems());
        });

        this.taskSearchScreenController.getFilterController().getModel()
                .addPropertyChangeListener(FILTER_VIEW_TYPE, new FilterModelListener(SearchAreaController.this));

        this.taskSearchScreenController.getFilterController().setFilterMapper(this.filterMapper);

        enableExtraConfigService(QueryListType.TASKLIST, this.taskSearchScreenController, Messages.SearchAreaController_4);

        this.taskSearchScreenController.getTableController().getTableDefinition()
                .setImplicateComparator(new ListAreaImplicateComparator());

        // Must run after the screen exists, since it installs the factory on
        // taskSearchScreenController.
        customizeFilterLayoutActionFactoryForTaskSearch();

        this.taskSearchScreenController.getQueryController().setQueryExecutor(createStudyQueryExecutor());
    }

    protected void customizeFilterLayoutActionFactoryForTaskSearch() {
        // Choosing the simple filter layout on the task screen does not switch that screen to
        // simple; it switches the area to the study search and puts the study screen's filter into
        // simple view.
        this.taskSearchScreenController.setFilterLayoutActionFactory(new FilterLayoutActionFactory() {
            @Override
            public SimpleFilterLayoutAction createSimpleFilterLayoutAction(SearchScreenController ssc) {
                return new SimpleFilterLayoutAction(SearchAreaController.this.taskSearchScreenController) {
                    @Override
                    protected void execute(SearchScreenController controller) {
                        // Setting the query file name first brings the study screen to the front
                        // through the model listener, before its filter view type is changed.
                        SearchAreaController.this.model.setQueryFileName(STUDY_SEARCH);
                        SearchAreaController.this.studySearchScreenController.getFilterController().getModel()
                                .setFilterViewType(FilterViewType.Simple);
                    }
                };
            }
        });
    }

    protected void createDicomController() {
        this.dicomSearchScreenController = createDicomBasedSearchController(DICOM_SEARCH, QueryListType.DICOMQUERY);
    }

    private void createEnterpriseSearchController() {
        this.enterpriseSearchScreenController = createDicomBasedSearchController(ENTERPRISE_SEARCH,
                QueryListType.ENTERPRISE_SEARCH_QUERY);
    }

    /**
     * Shared by the DICOM and enterprise screens; unlike study and task it uses a plain result
     * count and adds timeout and refine-search status items backed by this.model.
     */
    protected SearchScreenController createDicomBasedSearchController(String id, QueryListType type) {
        GenericSearchIntegration integrator = createSearchIntegration();
        SearchScreenController scc = integrator.createSearchScreenController(id);
        TableDefinition tableDefinition = scc.getTableController().getTableDefinition();
        tableDefinition.setLabel(Messages.SearchAreaController_SearchStudies_TableName);

        // register additional status controllers
        scc.getStatusBarController().setStatusItemControllers(new StatusController[] { new BusyIndicatorStatusController(),
                new ResultCountStatusController(), new RequeryStatusController(), new TooManyResultsStatusController(),
                new TimeoutStatusController(this.model), new RefineSearchStatusController(this.model),
                new CriteriaHiddenStatusController(), new GlueStatusController(1), });

        // External queries get an explicit timeout value of 300000 on their query model.
        scc.getQueryController().getModel().setTimeout(300000);

        // The method reference handles both the DICOM and enterprise screens, choosing which table
        // to read from the current query file name.
        scc.getModel().addPropertyChangeListener(QUERYING, this::queryingChanged);

        // Mirrors the query model's timeout and refine-search flags into the area model so the
        // status items built above can show them.
        scc.getQueryController().getModel().addPropertyChangeListener("hasTimedOut",
                evt -> this.model.setTimeout((boolean) evt.getNewValue()));
        scc.getQueryController().getModel().addPropertyChangeListener("refineSearch",
                evt -> this.model.setRefineSearch((boolean) evt.getNewValue()));

        scc.getFilterController().getModel().addPropertyChangeListener(FILTER_VIEW_TYPE,
                new FilterModelListener(SearchAreaController.this));
        scc.getFilterController().setFilterMapper(this.filterMapper);

        enableExtraConfigService(type, scc, Messages.SearchAreaController_5);

        scc.getTableController().getTableDefinition().setImplicateComparator(new ListAreaImplicateComparator());
        return scc;
    }

    private void queryingChanged(PropertyChangeEvent evt) {
        // When a query starts, stale timeout and refine-search flags from the previous query are
        // reset.
        if ((boolean) evt.getNewValue()) {
            this.model.setTimeout(false);
            this.model.setRefineSearch(false);
        }
        GenericTableModel tableModel = null;
        // Only the DICOM and enterprise query types have a table here; with any other query file
        // name the list content is left untouched.
        if (this.model.getQueryFileName().equals(DICOM_SEARCH)) {
            tableModel = (GenericTableModel) this.dicomSearchScreenController.getTableController().getTable().getModel();
        } else if (this.model.getQueryFileName().equals(ENTERPRISE_SEARCH)) {
            tableModel = (GenericTableModel) this.enterpriseSearchScreenController.getTableController().getTable()
                    .getModel();
        }

        if (tableModel != null) {
            this.model.getDomainModel().getListContent().setResultList(tableModel.getItems());
        }
    }

    private void createTeachingFileController() {
        // Unlike the other screens, this one gets no filter mapper, extra configuration service or
        // executor here; its executor is set in onSearchLocationChanged.
        GenericSearchIntegration integrator = createSearchIntegration();

        this.teachingFileSearchScreenController = integrator.createSearchScreenController(TEACHING_FILE_SEARCH);
        TableDefinition tableDefinition = this.teachingFileSearchScreenController.getTableController()
                .getTableDefinition();
        tableDefinition.setLabel(Messages.SearchAreaController_teachingfiles_TableName);

        // register additional status controllers

        this.teachingFileSearchScreenController.getQueryController().getModel().setTimeout(300000);

        this.teachingFileSearchScreenController.getStatusBarController()
                .setStatusItemControllers(new StatusController[] { new BusyIndicatorStatusController(),
                        new ResultCountStatusController(), new RequeryStatusController(),
                        new TooManyResultsStatusController(), new TimeoutStatusController(this.model),
                        new GlueStatusController(1), });

        // Resets only the timeout flag at query start, since this screen has no refine-search
        // status item, then copies the table rows into the list content.
        this.teachingFileSearchScreenController.getModel().addPropertyChangeListener(QUERYING, evt -> {
            if ((boolean) evt.getNewValue()) {
                this.model.setTimeout(false);
            }
            GenericTableModel tableModel = (GenericTableModel) this.teachingFileSearchScreenController
                    .getTableController().getTable().getModel();
            this.model.getDomainModel().getListContent().setResultList(tableModel.getItems());
        });

        this.teachingFileSearchScreenController.getQueryController().getModel()
                .addPropertyChangeListener("hasTimedOut", e -> this.model.setTimeout((boolean) e.getNewValue()));

        this.teachingFileSearchScreenController.getFilterController().getModel()
                .addPropertyChangeListener(FILTER_VIEW_TYPE, new FilterModelListener(SearchAreaController.this));
        this.teachingFileSearchScreenController.getTableController().getTableDefinition()
                .setImplicateComparator(new ListAreaImplicateComparator());
    }

    /**
     * Overridable hook called before the model's listeners are attached, so the initial value does
     * not trigger onQueryTypeChanged.
     */
    protected void setCurrentQueryFileName() {
        this.model.setQueryFileName(STUDY_SEARCH);
    }

    private void initSearchAreaModel() {
        // The model is replaced on each call; listeners attached to it are the only link from
        // model changes back to this controller.
        this.model = new SearchAreaModel();
        setCurrentQueryFileName();
        this.model.setShowSwitchingOnlyInAdvanced(true);
        this.model.setShowCollapser(true);
        this.model.addPropertyChangeListener("searchLocation",
                e -> onSearchLocationChanged((SearchLocation) e.getOldValue()));
        this.model.addPropertyChangeListener("queryFileName", e -> onQueryTypeChanged(true));
        this.model.addPropertyChangeListener("collapseFilters", e -> onCollapseChanged());
        // Dereferences searchScreensController, which initialize creates before calling this
        // method.
        this.model.addPropertyChangeListener("visible",
                evt -> this.searchScreensController.getFrontController().getTableController().getSelectionController()
                        .update());
    }

    /**
     * Empty hooks for subclasses: the first runs when processing starts, the second after a
     * processing-driven refresh of the front table.
     */
    protected void onProcessingTaskStart() {
    }

    protected void onProcessingTaskFinished() {

    }

    /**
     * Initialization
     */
    private void initialize() {
        this.filterMapper = new FilterMapper() {
            @Override
            public boolean isMapped(String code0, String code1) {
                String key0 = code0.replace("taskInstance_requestedProcedures", PLACEHOLDER)
                        .replace("requestedProcedure", PLACEHOLDER);
                String key1 = code1.replace("taskInstance_requestedProcedures", PLACEHOLDER)
                        .replace("requestedProcedure", PLACEHOLDER);
                return key0.equals(key1);
            }
        };
        this.searchScreensController = new SearchScreensController();
        this.searchScreensController.setFilterMapper(this.filterMapper);
        initSearchAreaModel();
        this.processingTaskListener = new IProcessingDataObjectListener<TaskInstance>() {
            // Each task whose processing starts is announced as Assigned; when processing
            // finishes, the processed instance is announced only if it is non-null.
            @Override
            public void onProcessingStart(List<TaskInstance> tasks) {
                SearchAreaController.this.onProcessingTaskStart();
                for (TaskInstance task : tasks) {
                    WorkflowEvents.fire(EventTopic.TaskStateChanged, task, State.Assigned);
                }
            }

            @Override
            public void onProcessingFinished(TaskInstance originalTaskInstance, TaskInstance processedTaskInstance,
                    Throwable t) {
                if (processedTaskInstance != null) {
                    WorkflowEvents.fire(EventTopic.TaskStateChanged, processedTaskInstance);
                }
            }
        };
        createStudyController();
        this.searchScreensController.addController(this.studySearchScreenController);
        // Each screen's result-count status item gets its singular and plural item labels; the
        // enterprise screen reuses the DICOM labels.
        ResultCountStatusController countController = (ResultCountStatusController) this.studySearchScreenController
                .getStatusBarController().getStatusController(ResultCountStatusController.class);
        countController.getHelper().setPluralItemName(Messages.SearchAreaController_0);
        countController.getHelper().setSingularItemName(Messages.SearchAreaController_9);
        createDicomController();
        this.searchScreensController.addController(this.dicomSearchScreenController);
        countController = (ResultCountStatusController) this.dicomSearchScreenController.getStatusBarController()
                .getStatusController(ResultCountStatusController.class);
        countController.getHelper().setPluralItemName(Messages.SearchAreaController_10);
        countController.getHelper().setSingularItemName(Messages.SearchAreaController_11);
        createEnterpriseSearchController();
        this.searchScreensController.addController(this.enterpriseSearchScreenController);
        countController = (ResultCountStatusController) this.enterpriseSearchScreenController.getStatusBarController()
                .getStatusController(ResultCountStatusController.class);
        countController.getHelper().setPluralItemName(Messages.SearchAreaController_10);
        countController.getHelper().setSingularItemName(Messages.SearchAreaController_11);
        createTaskController();
        this.searchScreensController.addController(this.taskSearchScreenController);
        countController = (ResultCountStatusController) this.taskSearchScreenController.getStatusBarController()
                .getStatusController(ResultCountStatusController.class);
        countController.getHelper().setPluralItemName(Messages.SearchAreaController_12);
        countController.getHelper().setSingularItemName(Messages.SearchAreaController_13);
        // Touches all four fixed tables and calls refresh(), so it must run after the four screens
        // are created and registered.
        applyColorCodes(false);

        // Study and task searches use the one-argument query definition; DICOM and enterprise pass
        // true as the second argument, and all four are capped at MAXRESULTS.
        this.studySearchScreenController.getQueryController().getModel()
                .setQueryDefinition(new ListAreaQueryDefinition(STUDY_SEARCH));
        this.studySearchScreenController.getQueryController().getModel().getQueryDefinition().setMaxResults(MAXRESULTS);
        this.taskSearchScreenController.getQueryController().getModel()
                .setQueryDefinition(new ListAreaQueryDefinition(TASK_SEARCH));
        this.taskSearchScreenController.getQueryController().getModel().getQueryDefinition().setMaxResults(MAXRESULTS);
        this.dicomSearchScreenController.getQueryController().getModel()
                .setQueryDefinition(new ListAreaQueryDefinition(DICOM_SEARCH, true));
        this.dicomSearchScreenController.getQueryController().getModel().getQueryDefinition().setMaxResults(MAXRESULTS);
        this.enterpriseSearchScreenController.getQueryController().getModel()
                .setQueryDefinition(new ListAreaQueryDefinition(ENTERPRISE_SEARCH, true));
        this.enterpriseSearchScreenController.getQueryController().getModel().getQueryDefinition()
                .setMaxResults(MAXRESULTS);

        initAdditionExceptionLogger(this.studySearchScreenController.getTableController().getTable());
        initAdditionExceptionLogger(this.taskSearchScreenController.getTableController().getTable());
        initAdditionExceptionLogger(this.dicomSearchScreenController.getTableController().getTable());
        initAdditionExceptionLogger(this.enterpriseSearchScreenController.getTableController().getTable());

        // The interceptor is shared by the study and task screens only; external screens never get
        // one.
        if (needUpdateSDOCache()) {
            ListAreaResultsInterceptor resultInterceptor = new ListAreaResultsInterceptor(
                    this.actionContext.getCacheName(), null);

            this.studySearchScreenController.getQueryController().setQueryResultsInterceptor(resultInterceptor);
            this.taskSearchScreenController.getQueryController().setQueryResultsInterceptor(resultInterceptor);
        }

        // Records start, end, result count and cancellation of every study search through KPI, and
        // expands multi-procedure rows after each finished search.
        this.studySearchScreenController.addSearchListener(new SearchListener() {
            @Override
            public void searchStarted() {
                KPI.query_start(getModel().getDomainModel());
            }

            @Override
            public void searchFinished() {
                KPI.query_end(getModel().getDomainModel());
                KPI.query_count(getModel().getDomainModel(), getModel().getDomainModel().getListContent()
                        .getResultCount().toString());
                expandMultiProcedureTask();
            }

            @Override
            public void searchCancelled() {
                KPI.query_canceled(getModel().getDomainModel());
            }

        });


        // Only on the administrator desktop does a finished task search expand rows and refresh
        // the study screen's table columns.
        if (DesktopId.getCurrent() == DesktopId.ADMINISTRATOR_DESKTOP) {
            this.taskSearchScreenController.addSearchListener(new SearchListener() {
                @Override
                public void searchStarted() {
                }

                @Override
                public void searchFinished() {
                    expandMultiProcedureTask();
                    refreshTableColumns(SearchAreaController.this.studySearchScreenController);
                }

                @Override
                public void searchCancelled() {
                }
            });
        }

        // The strategy always works on whichever screen is in front when it is called, and it is
        // disabled while the model is not visible.
        this.refreshOnProcessingFinished = new RequeryOnProcessingFinishedSearchListener(
                new ProcessingCompleteStrategy(getModel(), this.actionContext) {
                    @Override
                    protected SearchScreenController getSearchScreenController() {
                        return SearchAreaController.this.searchScreensController.getFrontController();
                    }

                    @Override
                    protected boolean enabled() {
                        return SearchAreaController.this.model.isVisible();
                    }

                    @Override
                    protected void refreshObjects(Set<DataObject> dataObjectsToRefresh,
                            ListContentType listContentType, boolean alwaysRequeryObjects, String providerCode) {
                        // The table state is remembered before the objects are refreshed and
                        // restored afterwards, so a processing-driven refresh keeps the user's
                        // table state.
                        GenericTableController tableController = getSearchScreenController().getTableController();
                        QueryListType type = QueryListType.STUDYLIST;
                        if (getSearchScreenController().equals(SearchAreaController.this.taskSearchScreenController)) {
                            type = QueryListType.TASKLIST;
                        }
                        GenericTableStateKeeper stateKeeper = new GenericTableStateKeeper(tableController, type);
                        stateKeeper.rememberState();
                        super.refreshObjects(dataObjectsToRefresh, listContentType, alwaysRequeryObjects, providerCode);
                        stateKeeper.restoreState();
                        SearchAreaController.this.onProcessingTaskFinished();
                    }

                    @Override
                    protected boolean isActionUpdateEnabled() {
                        return SearchAreaController.this.model.isVisible();
                    }
                });
        // Evaluated on every call: the task default select clause, a comma, then the front table's
        // current select clause, so switching screens changes what actions load.
        this.actionContext.setSelectClauseProvider(() -> TaskInstance.DEFAULT_SELECT_CLAUSE + ","
                + SearchAreaController.this.searchScreensController.getFrontController().getTableController()
                        .calculateSelectClause());

        // Like the processing listener, it always targets the current front screen rather than a
        // fixed one.
        this.prefetchingListener = new CacheInvalidationProcessingListener() {
            @Override
            public SearchScreenController getSearchScreenController() {
                return SearchAreaController.this.searchScreensController.getFrontController();
            }
        };

        // Puts the study screen (or the subclass's initial query type) in front and attaches
        // refreshOnProcessingFinished to it, without cancelling anything since nothing has been
        // searched yet.
        onQueryTypeChanged(false);
    }

    /**
     * When a subclass returns false, neither the study nor the task screen gets the results
     * interceptor.
     */
    protected boolean needUpdateSDOCache() {
        return true;
    }

    /**
     * Idempotent: returns at once when the screen already exists, so both onSearchLocationChanged
     * and onQueryTypeChanged can call it safely.
     */
    protected void initTeachingfileSearchController() {
        if (this.teachingFileSearchScreenController != null) {
            return;
        }
        createTeachingFileController();
        this.searchScreensController.addController(this.teachingFileSearchScreenController);
        ResultCountStatusController countController = (ResultCountStatusController) this.teachingFileSearchScreenController
                .getStatusBarController().getStatusController(ResultCountStatusController.class);
        countController.getHelper().setPluralItemName(Messages.SearchAreaController_teachingfiles);
        countController.getHelper().setSingularItemName(Messages.SearchAreaController_teachingfile);
        this.teachingFileSearchScreenController.getTableController().getTable();
        this.teachingFileSearchScreenController.getQueryController().getModel()
                .setQueryDefinition(new ListAreaQueryDefinition(TEACHING_FILE_SEARCH, true));

        // When the view was already built, its filter panel wrapping and action controller were
        // skipped for this screen, so they are added now; otherwise createView adds them later.
        if (this.view != null) {
            wrapFilterPanel(this.teachingFileSearchScreenController);
            addTeachingFileActionController();
        }
    }

    @Override
    public SearchAreaModel getModel() {
        return this.model;
    }

    @Override
    protected void applyColorCodes(final boolean newConfiguration) {

        // A running query defers the whole update: a worker sleeps 200 milliseconds off the event
        // thread, then calls this method again from done(), repeating until the front screen is no
        // longer querying.
        if (this.searchScreensController.getFrontController().getModel().isQuerying()) {
            // if the front controller is still querying we must wait
            // because clearing the table later on (SearchScreensController.clear()) would immediately cancel the search
            // process (i.e. it is synchronized)
            new SwingWorker<Void, Void>() {

                @Override
                protected Void doInBackground() throws Exception {
                    // sleeping to ensure that after the cancel call really the isQuerying() flag is set correctly
                    Thread.sleep(200);
                    return null;
                }

                @Override
                protected void done() {
                    applyColorCodes(newConfiguration);
                }
            }.execute();
        } else {
            // Highlighters are rebuilt first; removal uses the remembered list because the front
            // screen may have changed since they were added.
            List<CriteriaRowHighlighter> lighterList = createHighlighters();
            // 1. remove the old ones because front table controller could have changed
            for (HapTableHighlighter lighter : this.colorCodeLighters) {
                this.studySearchScreenController.getTableController().getTable().removeHighlighter(lighter);
                this.taskSearchScreenController.getTableController().getTable().removeHighlighter(lighter);
                this.dicomSearchScreenController.getTableController().getTable().removeHighlighter(lighter);
                this.enterpriseSearchScreenController.getTableController().getTable().removeHighlighter(lighter);
            }
            this.colorCodeLighters.clear();

            // 2. set the new ones
            this.searchScreensController.getFrontController().getTableController().clear();
            // A null or empty highlighter list leaves the tables with no color coding.
            if ((lighterList != null) && !lighterList.isEmpty()) {
                for (CriteriaRowHighlighter highlighter : lighterList) {
                    this.studySearchScreenController.getTableController().getTable().addHighlighter(highlighter);
                    this.taskSearchScreenController.getTableController().getTable().addHighlighter(highlighter);
                    this.dicomSearchScreenController.getTableController().getTable().addHighlighter(highlighter);
                    this.enterpriseSearchScreenController.getTableController().getTable().addHighlighter(highlighter);

                    this.colorCodeLighters.add(highlighter);
                }
            }
            // Subject to the same conditions as any refresh: no search while blocked, querying or
            // on a browse location.
            refresh();
        }
    }

    /**
     * @param ssc
     */
    private void applyShowSwitchingOnlyWhenInAdvanced(final SearchScreenController ssc) {
        ssc.getFilterController().getModel().addPropertyChangeListener(FILTER_VIEW_TYPE, evt -> {
            updateSwitchingVisibility(ssc);
        });
        updateSwitchingVisibility(ssc);
    }

    /**
     * @param source
     *            is the search screen whose filter view type changed.
     */
    private void updateSwitchingVisibility(final SearchScreenController source) {
        // Example: with switching shown only in advanced mode, a task screen turning Simple hides
        // the buttons and switches the query back to the study search, since task search has no
        // simple layout here.
        FilterViewType type = source.getFilterController().getModel().getFilterViewType();
        updateRadiotBtnsInFilterViewTypeVisibility(type);
        if (this.model.isShowSwitchingOnlyInAdvanced() && FilterViewType.Simple.equals(type)
                && this.model.getQueryFileName().equals(TASK_SEARCH)) {
            this.model.setQueryFileName(STUDY_SEARCH);
        }
    }

    private void updateRadiotBtnsInFilterViewTypeVisibility(FilterViewType type) {
        // The teaching file search never shows the radio buttons; otherwise they show only in
        // Advanced view when that restriction is on, and always when it is off.
        if (this.model.getQueryFileName().equals(TEACHING_FILE_SEARCH)) {
            this.pnlSwitch.getPnlType().setVisible(false);
        } else if (this.model.isShowSwitchingOnlyInAdvanced()) {
            this.pnlSwitch.getPnlType().setVisible(((type != null) && type.equals(FilterViewType.Advanced)));
        } else {
            this.pnlSwitch.getPnlType().setVisible(true);
        }
    }

    private void onCollapseChanged() {
        // Expanded filters show the collapse icon and collapsed filters the expand icon, with the
        // container's collapsed state matching the model.
        Icon icon;
        if (this.model.isCollapseFilters()) {
            icon = ((SwingImage) IconDefaults.getImage("2100_expand-group")).toJavaImageIcon(); //$NON-NLS-1$
        } else {
            icon = ((SwingImage) IconDefaults.getImage("2101_collapse-group")).toJavaImageIcon(); //$NON-NLS-1$
        }
        this.collapser.getBtnCollapse().setIcon(icon);
        this.collapser.setCollapsed(this.model.isCollapseFilters());
    }

    protected void updateSwitchGUI() {
        // Called from onQueryTypeChanged during initialize, before the view exists, so it must
        // tolerate a null view.
        if (this.view == null) {
            return;
        }
        updateEnableSwitching(isExternalModel());
    }

    /**
     * @return is external model a dicom, enterprise or teaching file search
     */
    protected boolean isExternalModel() {
        return this.model.getQueryFileName().equals(DICOM_SEARCH)
                || this.model.getQueryFileName().equals(ENTERPRISE_SEARCH)
                || this.model.getQueryFileName().equals(TEACHING_FILE_SEARCH);

    }

    /**
     * enable/diable the visual representation of different search switches
     * 
     * @param isExternalModel
     *            is external model a case e.g. dicom search a teaching file search
     */
    protected void updateEnableSwitching(boolean isExternalModel) {
        // External searches always target studies, so both the study and task buttons are disabled
        // for them.
        this.pnlSwitch.getBtnTasks().setEnabled(!isExternalModel);
        this.pnlSwitch.getBtnStudies().setEnabled(!isExternalModel);
    }

    /**
     * @param cancelQuery
     *            whether running searches of all search screens are cancelled
     */
    private void onQueryTypeChanged(boolean cancelQuery) {
        // Each branch sets a fresh, empty-labelled QueryList of the matching type as domain model,
        // brings the matching screen to the front, selects the matching button and sets the
        // task-context flag; an unknown query file name throws.
        boolean bringToFrontSuccess;
        if (this.model.getQueryFileName().equals(TASK_SEARCH)) {
            // set the proper domain model, this automatically ensures that the right actions are enabled or disabled
            QueryList ql = new QueryList(QueryListType.TASKLIST, ""); //$NON-NLS-1$
            ql.setLocalisedLabel(""); //$NON-NLS-1$
            ql.setArea(NAVIGATE_ID);
            this.model.setDomainModel(ql);
            bringToFrontSuccess = this.searchScreensController.bringToFront(this.taskSearchScreenController);
            this.pnlSwitch.getBtnTasks().setSelected(true);
            ActionContext.setSearchAreaForTaskContext(true);
        } else if (this.model.getQueryFileName().equals(STUDY_SEARCH)) {
            // set the proper domain model, this automatically ensures that the right actions are enabled or disabled
            QueryList ql = new QueryList(QueryListType.STUDYLIST, ""); //$NON-NLS-1$
            ql.setLocalisedLabel(""); //$NON-NLS-1$
            ql.setArea(NAVIGATE_ID);
            this.model.setDomainModel(ql);
            bringToFrontSuccess = this.searchScreensController.bringToFront(this.studySearchScreenController);
            this.pnlSwitch.getBtnStudies().setSelected(true);
            ActionContext.setSearchAreaForTaskContext(false);
        } else if (this.model.getQueryFileName().equals(DICOM_SEARCH)) {
            // set the proper domain model, this automatically ensures that the right actions are enabled or disabled
            QueryList ql = new QueryList(QueryListType.DICOMQUERY, ""); //$NON-NLS-1$
            ql.setLocalisedLabel(""); //$NON-NLS-1$
            ql.setArea(NAVIGATE_ID);
            this.model.setDomainModel(ql);
            bringToFrontSuccess = this.searchScreensController.bringToFront(this.dicomSearchScreenController);
            this.pnlSwitch.getBtnStudies().setSelected(true);
            ActionContext.setSearchAreaForTaskContext(false);
        } else if (this.model.getQueryFileName().equals(ENTERPRISE_SEARCH)) {
            // set the proper domain model, this automatically ensures that the right actions are enabled or disabled
            QueryList ql = new QueryList(QueryListType.ENTERPRISE_SEARCH_QUERY, ""); //$NON-NLS-1$
            ql.setLocalisedLabel(""); //$NON-NLS-1$
            ql.setArea(NAVIGATE_ID);
            this.model.setDomainModel(ql);
            bringToFrontSuccess = this.searchScreensController.bringToFront(this.enterpriseSearchScreenController);
            this.pnlSwitch.getBtnStudies().setSelected(true);
            ActionContext.setSearchAreaForTaskContext(false);
        } else if (this.model.getQueryFileName().equals(LABELED_SEARCH)) {
            // set the proper domain model, this automatically ensures that the right actions are enabled or disabled
            QueryList ql = new QueryList(QueryListType.LABELEDLIST, ""); //$NON-NLS-1$
            ql.setLocalisedLabel(""); //$NON-NLS-1$
            ql.setArea(NAVIGATE_ID);
            this.model.setDomainModel(ql);
            return;
        } else if (this.model.getQueryFileName().equals(TEACHING_FILE_SEARCH)) {
            // Creates the screen on first use so bringToFront has a controller to show; the radio
            // buttons are not changed in this branch.
            initTeachingfileSearchController();
            // set the proper domain model, this automatically ensures that the right actions are enabled or disabled
            QueryList ql = new QueryList(QueryListType.STUDYLIST, ""); //$NON-NLS-1$
            ql.setLocalisedLabel(""); //$NON-NLS-1$
            this.model.setDomainModel(ql);
            ql.setArea(NAVIGATE_ID);
            bringToFrontSuccess = this.searchScreensController.bringToFront(this.teachingFileSearchScreenController);
            ActionContext.setSearchAreaForTaskContext(false);

        } else {
            throw new UnsupportedOperationException(this.model.getQueryFileName());
        }

        updateSwitchGUI();

        // refreshOnProcessingFinished is removed from every screen and re-added only to the new
        // front screen, so processing completion requeries just one screen.
        for (SearchScreenController searchScreenController : this.searchScreensController.getControllers()) {
            searchScreenController.removeSearchListener(this.refreshOnProcessingFinished);

            if (cancelQuery) {
                searchScreenController.cancel();
            }
        }
        this.searchScreensController.getFrontController().addSearchListener(this.refreshOnProcessingFinished);

        // Only used in the log line; an enterprise front screen is not matched and logs an empty
        // name.
        String currentScreen = ""; //$NON-NLS-1$
        if (this.taskSearchScreenController.equals(this.searchScreensController.getFrontController())) {
            currentScreen = "TaskSearch"; //$NON-NLS-1$
        } else if (this.studySearchScreenController.equals(this.searchScreensController.getFrontController())) {
            currentScreen = "StudySearch"; //$NON-NLS-1$
        } else if (this.dicomSearchScreenController.equals(this.searchScreensController.getFrontController())) {
            currentScreen = "DicomSearch"; //$NON-NLS-1$
        } else if ((this.teachingFileSearchScreenController != null)
                && this.teachingFileSearchScreenController.equals(this.searchScreensController.getFrontController())) {
            currentScreen = "TeachingFileSearch"; //$NON-NLS-1$
        }
        log.info("SearchArea's front table (" + currentScreen + ") hashCode: "
                + this.searchScreensController.getFrontController().getTableController().getTable().hashCode());

        // If the switch failed, the query file name, buttons and combo are reset to whatever
        // screen is still in front.
        if (!bringToFrontSuccess) {
            undoBringToFront();
        }

    }

    public void setBlockRefresh(boolean blockRefresh) {
        this.blockRefresh = blockRefresh;
    }

    public void refresh() {
        // No search is started while refresh is blocked, while the front screen is already
        // querying, or when a browse location is selected, since that location has no folder until
        // the dialog is answered.
        if (!this.blockRefresh && !this.searchScreensController.getFrontController().getModel().isQuerying()) {
            if ((this.model == null) || !(this.model.getSearchLocation() instanceof BrowseSearchLocation)) {
                this.searchScreensController.getFrontController().search();
            }
        }
    }

    private void addStateKeeper(final SearchScreenController ssc) {
        // The list type comes from the first table row, so an empty table gets no state keeper;
        // otherwise the state is restored once the next query ends and the listener removes
        // itself.
        QueryListType type = calculateQueryListType((GenericTableModel) ssc.getTableController().getTable().getModel());
        if (type != null) {
            final GenericTableStateKeeper stateKeeper = new GenericTableStateKeeper(ssc.getTableController(), type);
            stateKeeper.rememberState();

            PropertyChangeListener ppl = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    if (!(Boolean) evt.getNewValue()) {
                        stateKeeper.restoreState();
                        ssc.getModel().removePropertyChangeListener(this);
                    }
                }
            };
            ssc.getModel().addPropertyChangeListener(QUERYING, ppl);
        }
    }

    /**
     * This method is supposed to be called when bringToFront() failed. It will undo what prior changes had been done.
     */
    private void undoBringToFront() {
        log.info("Undoing bring to front"); //$NON-NLS-1$
        // Setting the query file name back triggers onQueryTypeChanged again through the model
        // listener, this time for the screen that is still in front.
        if (this.searchScreensController.getFrontController().equals(this.taskSearchScreenController)) {
            this.model.setQueryFileName(TASK_SEARCH);
            this.pnlSwitch.getBtnTasks().setSelected(true);
        } else if (this.searchScreensController.getFrontController().equals(this.studySearchScreenController)) {
            this.model.setQueryFileName(STUDY_SEARCH);
            this.pnlSwitch.getBtnStudies().setSelected(true);
        } else if (this.searchScreensController.getFrontController().equals(this.dicomSearchScreenController)) {
            this.model.setQueryFileName(DICOM_SEARCH);
            this.pnlSwitch.getBtnStudies().setSelected(true);
        } else if (this.searchScreensController.getFrontController().equals(this.enterpriseSearchScreenController)) {
            this.model.setQueryFileName(ENTERPRISE_SEARCH);
            this.pnlSwitch.getBtnStudies().setSelected(true);
        } else if (this.searchScreensController.getFrontController().equals(this.teachingFileSearchScreenController)) {
            this.model.setQueryFileName(TEACHING_FILE_SEARCH);
            this.pnlSwitch.getBtnStudies().setSelected(true);
        } else {
            throw new UnsupportedOperationException();
        }

        // When a non-system location is selected but the restored screen is internal (study, task)
        // or teaching file, the system location entry is selected in the combo later on the event
        // queue.
        if ((this.model.getSearchLocation() != null)
                && !this.model.getSearchLocation().isSameObject(SearchLocationManager.getSystemSearchLocation())
                && (this.model.getQueryFileName().equals(STUDY_SEARCH)
                        || this.model.getQueryFileName().equals(TASK_SEARCH) || this.model.getQueryFileName().equals(
                                TEACHING_FILE_SEARCH))) {
            SwingUtilities.invokeLater(() -> {
                // Scans the combo for the entry matching the system location and selects it in
                // both the model and the combo; if none matches, nothing changes.
                int count = SearchAreaController.this.pnlSwitch.getCmbSearchLocations().getItemCount();
                for (int i = 0; i < count; i++) {
                    SearchLocation loc = (SearchLocation) SearchAreaController.this.pnlSwitch.getCmbSearchLocations()
                            .getItemAt(i);
                    if (SearchLocationManager.getSystemSearchLocation().isSameObject(loc)) {
                        SearchAreaController.this.model.setSearchLocation(loc);
                        SearchAreaController.this.pnlSwitch.getCmbSearchLocations().setSelectedIndex(i);
                        break;
                    }
                }
            });
        }
        // The flag suppresses onSearchLocationChanged while the combo is set back to the last
        // user-chosen location.
        this.onlySetSearchLocationComp = true;
        this.pnlSwitch.getCmbSearchLocations().setSelectedItem(this.lastSearchLocation);
        this.onlySetSearchLocationComp = false;
    }

    private SearchLocation findItem(JComboBox<SearchLocation> box, SearchLocation item) {
        // Returns the combo's own instance that the comparator treats as equal to the given
        // location, so setSelectedItem selects an existing entry; returns null when no entry
        // matches.
        int count = box.getItemCount();

        for (int i = 0; i < count; i++) {
            SearchLocation obj = box.getItemAt(i);
            if (comparator.compare(item, obj) == 0) {
                return obj;
            }
        }
        return null;
    }

    private QueryExecutor createTeachingFileQueryExecutor() {
        // The location is fixed when the executor is built; a later location change creates a new
        // executor.
        TeachingFileSearchQueryExecutor executor = new TeachingFileSearchQueryExecutor(
                JRisPlatform.getPlatform().getService(IQueryService.class));
        executor.setSearchLocation(this.model.getSearchLocation());
        return executor;
    }

    /**
     * Create and returns the query executor for the external (Dicom and enterprise) models.
     *
     * @return
     */
    protected ExternalSearchQueryExecutor createExternalSearchQueryExecutor() {
        // Each query first gets the base class's location criteria, then three parameter criteria
        // added to every criteria group, computed once per query from the front screen.
        return new ExternalSearchQueryExecutor(JRisPlatform.getPlatform().getService(IQueryService.class)) {
            @Override
            protected void addSearchLocationCriteria(Query query) {
                super.addSearchLocationCriteria(query);
                SearchScreenController activeController = SearchAreaController.this.searchScreensController
                        .getFrontController();
                boolean seriesBased = ExternalSearchHelper.isSeriesLevelColumnVisibleOrFilterUsed(activeController,
                        query);
                boolean bodyPartColumnVisible = ExternalSearchHelper.isBodyPartColumnVisible(activeController);
                // Example: a query with two criteria groups gains six criteria, three per group,
                // all using the IS operator with boolean values.
                for (CriteriaGroup group : query.getSearchCriteria()) {
                    Criteria locationCriteria = new Criteria();
                    Filter filter = new Filter();
                    filter.setProperty("param", "queryIsSeriesBased");
                    locationCriteria.setFilter(filter);
                    locationCriteria.setOperator(DefaultOperator.IS.createOperator());
                    locationCriteria.setValue(seriesBased);
                    group.getCriteriaList().add(locationCriteria);

                    locationCriteria = new Criteria();
                    filter = new Filter();
                    filter.setProperty("param", "bodyPartColumnVisible");
                    locationCriteria.setFilter(filter);
                    locationCriteria.setOperator(DefaultOperator.IS.createOperator());
                    locationCriteria.setValue(bodyPartColumnVisible);
                    group.getCriteriaList().add(locationCriteria);

                    locationCriteria = new Criteria();
                    filter = new Filter();
                    filter.setProperty("param", "needBodyParts");
                    locationCriteria.setFilter(filter);
                    locationCriteria.setOperator(DefaultOperator.IS.createOperator());
                    locationCriteria.setValue(isHasBodyPartsColumnInPlusTab());
                    group.getCriteriaList().add(locationCriteria);

                }
            }
        };
    }

    protected QueryExecutor createStudyQueryExecutor() {
        // The default executor for the study and task screens, also used again when the location
        // changes back to the system location.
        return new SearchAreaQueryExecutor();
    }

    class SearchAreaQueryExecutor extends SdoQueryExecutor {
        public SearchAreaQueryExecutor() {
            super(JRisPlatform.getPlatform().getService(IQueryService.class),
                    DataAccessService.getDefaultDataAccessService());
        }

        @Override
        protected QueryRequest createQueryRequest(Query query) {
            QueryRequest qr = super.createQueryRequest(query);

            return Optional.ofNullable(SearchAreaController.this.favoriteSearchController)
                    .filter((fsc) -> fsc.matchQueryRequest(qr))
                    .map(FavoriteSearchController::getSelectedFavoriteSearch)
                    .filter((ql) -> ql.getObjectReference() != null)
                    .map((ql) -> {
                        return QueryRequest.create(qr.getRestrictionDisjunction(),
                             qr.getMaxResults(), qr.getRetrieveData(),
                             qr.isStatCountEnabled(), ql.generateQueryComment(),
                             ql.getQueryHint());
                    }).orElse(qr);
        }

    }

    /**
     * Reacts on switches between structured search, task search and teaching file search to move the selected controller
     * to the front.
     *
     * @param oldSearchLocation
     */
    private void onSearchLocationChanged(SearchLocation oldSearchLocation) {
        if (this.onlySetSearchLocationComp) {
            return;
        }

        // The running search on the old front screen is cancelled before any screen or executor
        // changes.
        this.searchScreensController.getFrontController().cancel();
        SearchLocation ssl = this.model.getSearchLocation();
        // The combo is set to its own matching entry, or cleared when the location has no equal
        // entry.
        SearchLocation o = findItem(this.pnlSwitch.getCmbSearchLocations(), ssl);
        this.pnlSwitch.getCmbSearchLocations().setSelectedItem(o);

        log.info("Changed searchlocation to " + (ssl == null ? "<NONE>" : ssl.getLocalisedName().getName())); //$NON-NLS-1$ //$NON-NLS-2$

        QueryExecutor queryExecutor = null;

        // A null location or the system location means an internal study/task search; any other
        // location selects teaching file, enterprise or, for everything else, DICOM search.
        if ((ssl != null) && !ssl.isSameObject(SearchLocationManager.getSystemSearchLocation())) {
            if (SearchLocationManager.isTeachingFileLocation(ssl)) {
                initTeachingfileSearchController();
                this.model.setQueryFileName(TEACHING_FILE_SEARCH);
                // The query file name is read back because a failed bring-to-front runs
                // undoBringToFront, which resets it; in that case the executor is left unchanged.
                if (!TEACHING_FILE_SEARCH.equals(this.model.getQueryFileName())) {
                    return;
                }
                this.externalSearch = true;
                queryExecutor = createTeachingFileQueryExecutor();
            } else if (ssl.isEnterpriseSearchLocation()) {
                this.model.setQueryFileName(ENTERPRISE_SEARCH);
                if (!ENTERPRISE_SEARCH.equals(this.model.getQueryFileName())) {
                    return;
                }
                this.externalSearch = true;
                ExternalSearchQueryExecutor executor = createExternalSearchQueryExecutor();
                executor.setSearchLocation(this.model.getSearchLocation());
                queryExecutor = executor;
                // A browse location asks for a folder; choosing one creates a new DICOMDIR
                // location for that folder, adds it to the combo and selects it.
                if (this.model.getSearchLocation() instanceof BrowseSearchLocation) {
                    File folder = ((BrowseSearchLocation) this.model.getSearchLocation())
                            .showBrowseForFolderDialog(this.view);
                    if (folder != null) {
                        SearchLocation newSearchLocation = new SearchLocation();
                        newSearchLocation.setSourceType(SourceType.DICOMDIR);
                        newSearchLocation.setLocalisedName(folder.getPath());
                        Localisable localisable = new Localisable();
                        localisable.setName(folder.getPath());
                        newSearchLocation.setLocalisableName(localisable);
                        newSearchLocation.setFilePath(folder.getPath());
                        newSearchLocation.setActive(true);
                        // A random UUID string is 36 characters long, so the code always keeps its
                        // first 20 characters.
                        String code = UUID.randomUUID().toString();
                        if (code.length() > 20) {
                            code = code.substring(0, 20);
                        }
                        newSearchLocation.setCode(code);
                        addFolderSearchLocation(newSearchLocation);
                        this.model.setSearchLocation(newSearchLocation);
                        executor.setSearchLocation(newSearchLocation);
                    } else {
                        // A cancelled dialog falls back to the previous location, or the system
                        // location when there was none; the model change is queued on the event
                        // thread, so it runs after this listener returns.
                        final SearchLocation oldValue = oldSearchLocation == null
                                ? SearchLocationManager.getSystemSearchLocation() : oldSearchLocation;
                        SwingUtilities.invokeLater(() -> {
                            SearchAreaController.this.model.setSearchLocation(oldValue);
                        });
                        executor.setSearchLocation(oldValue);
                    }
                } else {
                    // A non-browse enterprise location is added to the combo if the comparator
                    // finds no equal entry there.
                    addFolderSearchLocation(this.model.getSearchLocation());
                }
            } else {
                // Same handling as the enterprise branch, but for all remaining non-system
                // locations, which are searched through the DICOM screen.
                this.model.setQueryFileName(DICOM_SEARCH);
                if (!DICOM_SEARCH.equals(this.model.getQueryFileName())) {
                    return;
                }
                this.externalSearch = true;
                ExternalSearchQueryExecutor executor = createExternalSearchQueryExecutor();
                executor.setSearchLocation(this.model.getSearchLocation());
                queryExecutor = executor;
                if (this.model.getSearchLocation() instanceof BrowseSearchLocation) {
                    File folder = ((BrowseSearchLocation) this.model.getSearchLocation()).showBrowseForFolderDialog(
                            this.view);
                    if (folder != null) {
                        SearchLocation newSearchLocation = new SearchLocation();
                        newSearchLocation.setSourceType(SourceType.DICOMDIR);
                        newSearchLocation.setLocalisedName(folder.getPath());
                        Localisable localisable = new Localisable();
                        localisable.setName(folder.getPath());
                        newSearchLocation.setLocalisableName(localisable);
                        newSearchLocation.setFilePath(folder.getPath());
                        newSearchLocation.setActive(true);
                        String code = UUID.randomUUID().toString();
                        if (code.length() > 20) {
                            code = code.substring(0, 20);
                        }
                        newSearchLocation.setCode(code);
                        addFolderSearchLocation(newSearchLocation);
                        this.model.setSearchLocation(newSearchLocation);
                        executor.setSearchLocation(newSearchLocation);
                    } else {
                        final SearchLocation oldValue = oldSearchLocation == null
                                ? SearchLocationManager.getSystemSearchLocation() : oldSearchLocation;
                        SwingUtilities.invokeLater(() -> {
                            SearchAreaController.this.model.setSearchLocation(oldValue);
                        });
                        executor.setSearchLocation(oldValue);
                    }
                } else {
                    addFolderSearchLocation(this.model.getSearchLocation());
                }
            }
        } else {
            // Switching back to an internal location restores the study executor and, if an
            // external query type was showing, switches to the study search.
            this.externalSearch = false;
            queryExecutor = createStudyQueryExecutor();

            if (this.model.getQueryFileName().equals(DICOM_SEARCH)
                    || this.model.getQueryFileName().equals(TEACHING_FILE_SEARCH)
                    || this.model.getQueryFileName().equals(ENTERPRISE_SEARCH)) {
                this.model.setQueryFileName(STUDY_SEARCH);
                if (!STUDY_SEARCH.equals(this.model.getQueryFileName())) {
                    return;
                }
            }
        }

        // Applied after the screen switch, so the executor lands on the screen that matches the
        // new location.
        this.searchScreensController.getFrontController().getQueryController().setQueryExecutor(queryExecutor);

        // clear the favorite search selection when the source type changed to a location the favorite does not use
        if ((oldSearchLocation != null) && (ssl != null) && (this.favoriteSearchController != null)) {
            SearchLocation favoriteSearchLocation = this.favoriteSearchController.getFavoriteSearchView()
                    .getSelectedItem().getSearchLocation();
            if ((oldSearchLocation.getSourceType() != ssl.getSourceType()) && !ssl.isSameObject(
                    favoriteSearchLocation)) {
                clearFavoriteSearchSelection();
            }
        }

        checkAdvancedButtonPermission();
    }

    private void checkAdvancedButtonPermission() {
        // Unless PERM110 is always allowed, the front screen's advanced filter button is hidden
        // and disabled; the query-list setup subclass is exempt.
        boolean isSpecialCase = this instanceof QueryListSearchAreaController;
        if (!AccessControlChecker.getInstance().isAlwaysAllowed("PERM110") && !isSpecialCase) {
            this.searchScreensController.getFrontController().hideAdvancedButton();
            this.searchScreensController.getFrontController().setCanAccessAdvancedButton(false);

        }
    }

    /**
     * @param loc
     */
    private void addFolderSearchLocation(SearchLocation loc) {
        // Excluded locations are never added; duplicates are detected with the comparator.
        if (isExclusiveLocation(loc)) {
            return;
        }
        boolean alreadyAdded = false;
        for (int i = 0; i < this.pnlSwitch.getCmbSearchLocations().getItemCount(); i++) {
            SearchLocation existedLocation = (SearchLocation) this.pnlSwitch.getCmbSearchLocations().getItemAt(i);
            if (SearchAreaController.comparator.compare(existedLocation, loc) == 0) {
                alreadyAdded = true;
                break;
            }
        }

        if (!alreadyAdded) {
            // Inserts before the last entry: with five entries the new one goes to index 4, so the
            // existing last entry stays last; an empty combo inserts at index 0.
            this.pnlSwitch.getCmbSearchLocations().insertItemAt(loc, Math.max(0,
                    this.pnlSwitch.getCmbSearchLocations().getItemCount() - 1));
        }
    }

    public SearchScreensController getSearchScreensController() {
        return this.searchScreensController;
    }

    @Subscriber(AddTagActionProvider.QuickTagOptionChangedEvent.class)
    public void refreshActions() {
        this.searchScreensController.getFrontController().getTableController().getSelectionController().update();
    }

    protected void addActionControllers() {
        // One selection adapter per table, so actions follow the selection of whichever screen is
        // in front; the teaching file table gets one only if it already exists.
        addActionControllers(
                new ListAreaSelectionAdapterFactory(this.taskSearchScreenController.getTableController(), this,
                        this.actionContext), getKey().getIdentifier());
        addActionControllers(
                new ListAreaSelectionAdapterFactory(this.studySearchScreenController.getTableController(), this,
                        this.actionContext), getKey().getIdentifier());
        addActionControllers(
                new ListAreaSelectionAdapterFactory(this.dicomSearchScreenController.getTableController(), this,
                        this.actionContext), getKey().getIdentifier());
        addActionControllers(
                new ListAreaSelectionAdapterFactory(this.enterpriseSearchScreenController.getTableController(), this,
                        this.actionContext), getKey().getIdentifier());
        addTeachingFileActionController();
    }

    /**
     * Provides an additional selectClauseProvider for {@link GenericTableController}
     *
     * @param ssc
     */
    protected void addAdditionalSelectClauseProvider(SearchScreenController ssc) {
        // The existing provider's clause is read once here and captured as a string, not the
        // provider, so later changes to that provider are not seen.
        GenericTableController genericTableController = ssc.getTableController();
        ISelectClauseProvider selectClauseProvider = genericTableController.getAdditionalSelectClauseProvider();
        String selectClause = selectClauseProvider != null ? selectClauseProvider.getSelectClause() : null;
        genericTableController.setAdditionalSelectClauseProvider(new ISelectClauseProvider() {
            @Override
            public String getSelectClause() {
                // Example: a captured clause "x" gives "x," followed by the type info; a blank or
                // missing captured clause gives the type info alone.
                StringBuilder sb = new StringBuilder();
                if (StringUtils.isNotBlank(selectClause)) {
                    sb.append(selectClause);
                    sb.append(',');
                }

                // The task screen adds task type info with requested procedures and study details;
                // every other screen is treated as a study list and adds procedure type info with
                // study details.
                if (ssc.equals(SearchAreaController.this.taskSearchScreenController)) {
                    RisTaskInstanceTypeInfo taskTypeInfo = new RisTaskInstanceTypeInfo();
                    taskTypeInfo.addRequestedProcedures().addPacsStudyDetails();
                    sb.append(taskTypeInfo.toString());
                } else { // is STUDY list
                    RequestedProcedureTypeInfo rpti = new RequestedProcedureTypeInfo();
                    rpti.addPacsStudyDetails();
                    sb.append(rpti.toString());
                }

                return sb.toString();
            }
        });
    }

    protected void addTeachingFileActionController() {
        if (this.teachingFileSearchScreenController != null) {
            addActionControllers(new ListAreaSelectionAdapterFactory(
                    this.teachingFileSearchScreenController.getTableController(), this, this.actionContext),
                    getKey().getIdentifier());
        }
    }

    protected void initSearchPanel() {
        // Adds the SearchScreensController's container view to the centre; the panel above it is
        // added later in createView.
        JComponent searchScreenView = this.searchScreensController.getView();
        if (this.view != null) {
            this.view.getPnlSearchScreenContainer().add(searchScreenView, BorderLayout.CENTER);
        }
    }

    /**
     * Create the view.
     */
    private void createView() {
        // Called once from getView; the order below matters, since bindings, the query-type switch
        // and the default location all need the view and panels created first.
        this.view = new PnlSearchArea();
        initSearchPanel();

        this.binder = new BindingUtil(this.model, new BindingGroup());

        this.pnlSwitch.getCmbSearchLocations().setRenderer(new SearchLocationComboRenderer());
        this.pnlSwitch.getPnlSearchLocation().setVisible(getShowSearchLocations());

        this.pnlSwitch.getCmbSearchLocations().addItemListener(e -> {
            // Only SELECTED events update the model, so a deselection during a combo change does
            // not set a location; fallback locations are never remembered as the last choice.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                SearchLocation searchLocation = (SearchLocation) SearchAreaController.this.pnlSwitch
                        .getCmbSearchLocations().getSelectedItem();

                SearchAreaController.this.model.setSearchLocation(searchLocation);
                if (!searchLocation.isFallBackSearchLocation()) {
                    SearchAreaController.this.lastSearchLocation = searchLocation;
                }
            }
        });

        this.pnlSwitch.getBtnStudies().addItemListener(this::studyTaskSelectedChanged);
        this.pnlSwitch.getBtnTasks().addItemListener(this::studyTaskSelectedChanged);

        JPanel p = new JPanel(new BorderLayout());
        p.add(this.pnlSwitch, BorderLayout.NORTH);
        this.collapser = new PnlFiltersContainer();
        this.collapser.setContentPane(p);
        if (!this.model.isShowCollapser()) {
            this.collapser.getBtnCollapse().setVisible(false);
        }
        this.collapser.getBtnCollapse().addActionListener(e -> SearchAreaController.this.model.setCollapseFilters(
                !SearchAreaController.this.model.isCollapseFilters()));
        JPanel viewNorthPanel = new JPanel(new BorderLayout());
        // The favorite search panel appears only in the main search area and only when PERM322 is
        // always allowed; the same check guards the favorite buttons below.
        if (isSearchArea() && AccessControlChecker.getInstance().isAlwaysAllowed("PERM322")) {
            this.favoriteSearchController = new FavoriteSearchController(this);
            viewNorthPanel.add(this.favoriteSearchController.getFavoriteSearchView(), BorderLayout.NORTH);
        }
        viewNorthPanel.add(this.collapser, BorderLayout.CENTER);
        this.view.getPnlSearchScreenContainer().add(viewNorthPanel, BorderLayout.NORTH);
        // Wraps each existing screen's filter panel; the teaching file screen is wrapped only if
        // it was already created.
        wrapFilterPanel(this.studySearchScreenController);
        wrapFilterPanel(this.enterpriseSearchScreenController);
        wrapFilterPanel(this.taskSearchScreenController);
        if (this.teachingFileSearchScreenController != null) {
            wrapFilterPanel(this.teachingFileSearchScreenController);
        }
        wrapFilterPanel(this.dicomSearchScreenController);
        if (isSearchArea() && AccessControlChecker.getInstance().isAlwaysAllowed("PERM322")) {
            initFavoriteSearchView(this.studySearchScreenController, this.taskSearchScreenController,
                    this.dicomSearchScreenController);
        }

        // Bind first so the panels reflect the model, then refresh the collapse icon, bring the
        // right screen forward, select the default location and empty the front table.
        addActionControllers();
        this.binder.getBindingGroup().bind();
        onCollapseChanged();
        onQueryTypeChanged(false);
        setDefaultSearchLocation();
        this.searchScreensController.getFrontController().clear();

        applyShowSwitchingOnlyWhenInAdvanced(this.studySearchScreenController);
        applyShowSwitchingOnlyWhenInAdvanced(this.dicomSearchScreenController);
        applyShowSwitchingOnlyWhenInAdvanced(this.enterpriseSearchScreenController);
        applyShowSwitchingOnlyWhenInAdvanced(this.taskSearchScreenController);

        enableExtraConfigOptions(this.studySearchScreenController, Messages.SearchAreaController_6);
        enableExtraConfigOptions(this.dicomSearchScreenController, Messages.SearchAreaController_7);
        enableExtraConfigOptions(this.enterpriseSearchScreenController, Messages.SearchAreaController_7);
        enableExtraConfigOptions(this.taskSearchScreenController, Messages.SearchAreaController_8);

        // Renderers are refreshed for the front screen and, separately, for the task screen.
        SearchScreenController ssc = this.searchScreensController.getFrontController();
        refreshTableCellRenderers(ssc.getTableController(),
                ssc.getQueryController().getModel().getQueryDefinition().getIdentifier());
        refreshTableCellRenderers(this.taskSearchScreenController.getTableController(),
                this.taskSearchScreenController.getQueryController().getModel().getQueryDefinition().getIdentifier());
        // Under desktop integration every registered screen, including a teaching file screen
        // created before this point, gets the extra select clause provider.
        if (DesktopIntegration.isActive()) {
            this.searchScreensController.getControllers()
                    .forEach(controller -> addAdditionalSelectClauseProvider(controller));
        }
    }

    private boolean isSearchArea() {
        return NAVIGATE_ID.equals(getKey().getIdentifier());
    }

    private void initFavoriteSearchView(SearchScreenController... controllers) {
        // For each screen, the save button is enabled only while the filter has criteria with
        // values, and clearing the filter also clears the favorite selection.
        Arrays.stream(controllers).forEach(controller -> {
            SearchScreenView searchScreenView = (SearchScreenView) controller.getView();
            searchScreenView.addFavoriteSearchButton();
            searchScreenView.getBtnSave().setEnabled(false);
            searchScreenView.getBtnSave().addActionListener(e -> this.favoriteSearchController.saveFavoriteSearch());
            searchScreenView.getBtnClear()
                    .addActionListener(e -> this.favoriteSearchController.getFavoriteSearchView().clearSelection());
            FilterModel model = controller.getFilterController().getModel();
            model.addPropertyChangeListener(evt -> {
                if (StringUtils.equals("hasCriteriasWithValues",
                        evt.getPropertyName())) {
                    searchScreenView.getBtnSave().setEnabled(model.isHasCriteriasWithValues());
                }
            });

            // Runs when a screen's filter view changes: the criteria flag is reset, which disables
            // save through the listener above, and the favorite selection is cleared.
            Consumer<FilterModel> filterViewChangeConsumer = fm -> {
                fm.setHasCriteriasWithValues(false);
                this.favoriteSearchController.getFavoriteSearchView().clearSelection();
            };
            controller.getFilterController().setFilterViewChangeConsumer(filterViewChangeConsumer);
        });
    }

    /**
     * @return true if search locations should be displayed
     */
    protected Boolean getShowSearchLocations() {
        return true;
    }

    /**
     * Callback from the study-task radiobuttons. Sets the search areas query file name according to the current state.
     *
     * @param e
     */
    private void studyTaskSelectedChanged(ItemEvent e) {
        // The task button always switches to the task search; the study button switches only while
        // the system location is selected, so it does nothing on external locations.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            if (this.pnlSwitch.getBtnTasks().equals(e.getSource())) {
                this.model.setQueryFileName(TASK_SEARCH);
            } else {
                if (this.model.getSearchLocation().isSystemSearchLocation()) {
                    this.model.setQueryFileName(STUDY_SEARCH);
                }
            }
        }
    }

    protected void setDefaultSearchLocation() {
        // Subclasses that exclude the system location keep whatever location the model already
        // has.
        SearchLocation systemSearchLocation = SearchLocationManager.getSystemSearchLocation();
        if (!isExclusiveLocation(systemSearchLocation)) {
            this.model.setSearchLocation(systemSearchLocation);
        }
    }

    /**
     * Subclasses may override this method to provide additional search locations appearing in the combo box of the
     * search area.
     *
     * @return
     */
    protected List<SearchLocation> getSearchLocations() {
        return SearchLocationManager.getSearchLocations(this.includeBrowse);
    }

    /**
     * Update drive locations
     */
    protected void updateDriveLocations() {
        // Each drive location reported to the callback is added to the combo unless it is excluded
        // or already present.
        SearchLocationManager.updateDriveLocations(diag -> {
            for (SearchLocation driveLocation : diag) {
                addFolderSearchLocation(driveLocation);
            }
        });
    }

    /**
     * Add drive locations
     *
     * @param driveLocations
     */
    protected void addDriveLocations(List<SearchLocation> driveLocations) {
        // A null list is ignored.
        if (driveLocations != null) {
            for (SearchLocation driveLocation : driveLocations) {
                addFolderSearchLocation(driveLocation);
            }
        }
    }

    /**
     * Subclasses return true to keep a location out of the combo and, for the system location, out
     * of the default selection.
     */
    protected boolean isExclusiveLocation(SearchLocation searchLocation) {
        return false;
    }

    @Override
    public JComponent getView() {
        // The view is built on the first call; the context help listeners are set only when the
        // front screen uses the simple filter at that moment.
        if (this.view == null) {
            createView();
            if (this.searchScreensController.getFrontController().getFilterController()
                    .getViewController() instanceof SimpleFilterViewController) {
                ((SimpleFilterViewController) this.searchScreensController.getFrontController().getFilterController()
                        .getViewController()).setContextHelpListener(new ContextProviderListener(
                                "diagdesktop.search.fields.customize"));
                this.searchScreensController.getFrontController().getTableController()
                        .setContextHelpListener(new ContextProviderListener("diagdesktop.columns.customize"));
            }
        }
        // Checked on every call so the advanced button stays hidden for users without PERM110,
        // even after the front screen changes.
        checkAdvancedButtonPermission();
        return this.view;
    }

    /**
     * Add search locations. Some can be excluded if some requirements are met.
     *
     * @param locations
     */
    protected void addSearchLocationsIntoCombbox(List<SearchLocation> locations) {
        // Excluded locations are skipped, and teaching file locations are added only when PERM80
        // is always allowed.
        for (SearchLocation location : locations) {
            if (isExclusiveLocation(location)) {
                continue;
            }

            if (SearchLocationManager.isTeachingFileLocation(location)) {
                if (AccessControlChecker.getInstance().isAlwaysAllowed("PERM80")) {
                    this.pnlSwitch.getCmbSearchLocations().addItem(location);
                }
            } else {
                this.pnlSwitch.getCmbSearchLocations().addItem(location);
            }
        }
    }

    private void wrapFilterPanel(SearchScreenController ssc) {
        // Puts the filter view into a scroll pane without horizontal scrolling; the front screen's
        // simple filter with list filters is locked under a wait layer until all its list values
        // are loaded.
        SearchScreenView ssView = (SearchScreenView) ssc.getView();

        JScrollPane jp = new JScrollPane(ssc.getFilterController().getView());
        jp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        FilterModel filterModel = ssc.getFilterController().getModel();

        // All four conditions must hold: simple view, front screen, list values not yet available,
        // and list filters present; otherwise the pane is shown directly and the screen is ready
        // at once.
        boolean waitForListValues = FilterViewType.Simple.equals(filterModel.getFilterViewType())
                && ssc.equals(this.searchScreensController.getFrontController())
                && !filterModel.isAllListValuesAvailable()
                && ((SimpleFilterViewController) ssc.getFilterController().getViewController()).hasListFilters();
        if (waitForListValues) {
            WaitLayerUI layerLockUI = new WaitLayerUI();
            layerLockUI.start(LOADING_FILTER_VALUES);
            // The screen model is disabled while waiting, and its readiness is recorded as false
            // only once the availability event arrives.
            ssc.getModel().setEnabled(false);
            log.info("Wait for combo values for filter " //$NON-NLS-1$
                    + ssc.getFilterController().getModel().toString());
            JXLayer<JComponent> layer = new JXLayer(jp, layerLockUI);
            ssView.setFilterView(layer);
            // Each change re-locks or unlocks the layer and the screen; when values become
            // available on the front screen in simple view, the filter is cleared so it starts
            // from the loaded values.
            ssc.getFilterController().getModel().addPropertyChangeListener("allListValuesAvailable", evt -> { //$NON-NLS-1$
                log.info("All combo values available for filter " //$NON-NLS-1$
                        + ssc.getFilterController().getModel().toString() + "? " + evt.getNewValue());
                boolean enableFilters = (boolean) evt.getNewValue();
                if (enableFilters) {
                    log.info("Unlocking filter fields."); //$NON-NLS-1$
                    layerLockUI.stop();
                } else {
                    log.info("Locking filter fields."); //$NON-NLS-1$
                    layerLockUI.start(LOADING_FILTER_VALUES);
                }
                ssc.getModel().setEnabled(enableFilters);
                if (ssc.equals(this.searchScreensController.getFrontController()) && enableFilters
                        && FilterViewType.Simple.equals(filterModel.getFilterViewType())) {
                    log.info("Clearing all search filters."); //$NON-NLS-1$
                    ssc.clear();
                }
                setReadyForUse(ssc, enableFilters);
            });
        } else {
            ssView.setFilterView(jp);
            setReadyForUse(ssc, true);
        }
    }

    /**
     * @return whether the filters of the front search screen are ready for use
     */
    public boolean isReadyForUse() {
        // A screen that was never wrapped has no entry and counts as not ready.
        return this.readyForUseMap.getOrDefault(this.searchScreensController.getFrontController(), false);
    }

    private void setReadyForUse(SearchScreenController ssc, boolean readyForUse) {
        this.readyForUseMap.put(ssc, readyForUse);
    }

    private StatResultCountStatusController createStatCountStatusBarController(ListContentType contentType) {
        // Both suppliers are evaluated when the status item asks, so it reads the current result
        // list and the front screen's query model.
        Supplier<DiagnosticListObjects> diagnosticListObjectsSupplier = this::getResultList;
        Supplier<QueryModel> modelSupplier = () -> getSearchScreensController().getFrontController()
                .getQueryController().getModel();
        return new SearchAreaResultSummaryController(contentType, diagnosticListObjectsSupplier, modelSupplier);
    }

    private DiagnosticListObjects getResultList() {
        // Wraps the rows that the querying listeners last copied into the domain model's list
        // content.
        List<?> resultList = getModel().getDomainModel().getListContent().getResultList();
        return new DiagnosticListObjects(resultList);
    }

    @Override
    protected void expandMultiProcedureTask() {
        // Expands every group in the front table so multi-procedure tasks are shown open; nothing
        // happens when no screen is in front.
        SearchScreenController controller = getSearchScreensController().getFrontController();
        if (controller != null) {
            controller.getTableController().getExpandCollapseController().expandAll();
        }
    }

    public List<?> getSelectedItems() {
        // Reads the selection from whichever screen is in front at the time of the call.
        GenericTableController tableController = this.searchScreensController.getFrontController()
                .getTableController();
        return tableController.getSelectedItems();
    }

    public void clearFavoriteSearchSelection() {
        Optional.ofNullable(this.favoriteSearchController).map(FavoriteSearchController::getFavoriteSearchView)
                .ifPresent(FavoriteSearchPanel::clearSelection);
    }

    public void displayCriteria(QueryList list, FilterViewType filterViewType) {

        this.searchScreensController.getFrontController().getFilterController().clear();
        getModel().setSearchLocation(list.getSearchLocation());
        this.blockRefresh = true;
        this.searchScreensController.getFrontController().getFilterController().getModel().setFilterViewType(
                filterViewType);
        this.model.setQueryFileName(list.getListType().getQueryDefinitionName());
        this.blockRefresh = false;


        List<CriteriaGroup> criterias = getCurrentCriteria(list);
        FilterController filterController = this.searchScreensController.getFrontController().getFilterController();
        // When the criteria cannot be shown in the current filter view, users with PERM110 get the
        // advanced view; others see a hidden-criteria indicator, which clearing the simple filter
        // hides again, plus an action to search without the hidden criteria.
        if (!filterController.getViewController().canBeApplied(criterias, filterController.getFilterMapper())) {
            if (AccessControlChecker.getInstance().isAlwaysAllowed("PERM110")) {
                filterController.getModel().setFilterViewType(FilterViewType.Advanced);
            } else {
                updateCriteriaHiddenStatus(true);
                Optional.of(filterController.getViewController()).filter(SimpleFilterViewController.class::isInstance)
                        .map(SimpleFilterViewController.class::cast)
                        .ifPresent(
                                con -> con.addAfterClearAction(item -> updateCriteriaHiddenStatus(false)));
                setRemoveHiddenCriteriasAction(list);
            }

        }
        filterController.getViewController().setSearchCriteria(criterias);
        // The result count is reset to zero and old results cleared, so the screen shows the
        // loaded criteria with no results until the next search.
        this.searchScreensController.getFrontController().getQueryController().getModel().setNumberOfResults(0L);
        this.searchScreensController.getFrontController().clearResults();

        Optional.ofNullable(this.favoriteSearchController).map(FavoriteSearchController::getFavoriteSearchView)
                .ifPresent(view -> view.updateSelectedItem(list));
    }

    private void setRemoveHiddenCriteriasAction(QueryList list) {
        // Does nothing when the front screen has no hidden-criteria status item, as is the case
        // for the task screen.
        CriteriaHiddenStatusController controller = (CriteriaHiddenStatusController) this.searchScreensController.getFrontController()
                .getStatusBarController().getStatusController(CriteriaHiddenStatusController.class);
        Optional.ofNullable(controller).ifPresent(
                con -> con.setRemoveHiddenCriteriasAction(item -> searchAgainWithCurrentCriteria(list)));
    }

    private void searchAgainWithCurrentCriteria(QueryList list) {
        // Rebuilds the criteria from the list each time the action runs, then searches only when
        // the front filter is a simple filter view.
        List<CriteriaGroup> criterias = getCurrentCriteria(list);
        FilterController filterController = this.searchScreensController.getFrontController().getFilterController();
        Optional.of(filterController.getViewController()).filter(SimpleFilterViewController.class::isInstance)
                .map(SimpleFilterViewController.class::cast).ifPresent(
                c -> setSearchCriteriaAndSearchAgain(c, filterController, criterias));
    }

    private void setSearchCriteriaAndSearchAgain(SimpleFilterViewController c,
            FilterController filterController,
            List<CriteriaGroup> criterias) {
        // Hidden criteria are removed from the list before it is applied, so the new search uses
        // only criteria the simple view can show.
        c.removeHiddenCriterias(criterias, filterController.getFilterMapper());
        filterController.getViewController().setSearchCriteria(criterias);
        this.searchScreensController.getFrontController().getQueryController().getModel().setNumberOfResults(0L);
        this.searchScreensController.getFrontController().clearResults();
        this.searchScreensController.getFrontController().search();
    }

    private List<CriteriaGroup> getCurrentCriteria(QueryList list) {
        // Converts the saved restriction to criteria groups, limited to filters the front screen
        // offers, then adapts them to that screen's filter controller.
        BindingGroupConverter converter = new BindingGroupConverter();
        converter.getPossibleFilters().addAll(this.searchScreensController.getFrontController().getFilterController()
                .getModel().getFilters());
        List<CriteriaGroup> criterias = converter.convertToCriteria(
                list.getQueryInstance().getRestrictionDisjunction());
        converter.adaptForGui(criterias, this.searchScreensController.getFrontController().getFilterController());
        return criterias;
    }

    private void updateCriteriaHiddenStatus(boolean visible) {
        // Shows or hides the hidden-criteria indicator of the front screen; screens without one
        // are skipped.
        CriteriaHiddenStatusController controller = (CriteriaHiddenStatusController) this.searchScreensController.getFrontController()
                .getStatusBarController().getStatusController(CriteriaHiddenStatusController.class);
        Optional.ofNullable(controller).ifPresent(con -> con.setVisible(visible));
    }

    @Subscriber(DeIdentificationEvent.class)
    public void onDeIdentificationEvent(DeIdentificationEvent event) {
        // Only a configuration switch with system-level de-identification enabled rebuilds the
        // front filter's listeners or advanced criteria panels and repaints the table.
        if (DeIdentificationEvent.TriggerFrom.CONFIG_SWITCH == event.getTriggerFrom() && DeIdentificationContext.getInstance()
                .isEnableDeIdentificationOnSystemLevel()) {
            GenericTableController genericTableController = this.searchScreensController.getFrontController()
                    .getTableController();
            if (this.searchScreensController.getFrontController().getFilterController()
                    .getViewController() instanceof SimpleFilterViewController) {
                this.searchScreensController.getFrontController().getFilterController().getViewController()
                        .removePropertyChangeListeners();
                this.searchScreensController.getFrontController().getFilterController().getViewController()
                        .addPropertyChangeListeners();
            } else if (this.searchScreensController.getFrontController().getFilterController()
                    .getViewController() instanceof AdvancedFilterViewController) {
                AdvancedFilterViewController advancedFilterViewController = (AdvancedFilterViewController) this.searchScreensController
                        .getFrontController().getFilterController().getViewController();
                advancedFilterViewController.getCriteriaPanels().clear();
                advancedFilterViewController.updateCriteriaGroups();
            }
            genericTableController.getTable().repaint();

        }
    }

    @Subscriber(RequerySearchEvent.class)
    public void processRequeryEvent(RequerySearchEvent event) {
        // SARequeryFinished, sent by RequeryOnProcessingFinishedSearchListener, stops processing
        // and marks the requery as finished; the searcharea label starts a state-keeping refresh
        // of the front screen.
        try {
            if (event.getLabel().equals("SARequeryFinished")) {
                log.info("requery in search area for PNA finished");
                ProcessingContext.getInstance().forceStopProcessing();
                DefaultExceptionHandler.getInstance().setRequeryState(PNARequerySearchState.REQUERY_FININSHED);
            } else if (event.getLabel().equals("searcharea")) {
                log.info("requerying start with " + this.searchScreensController.getFrontController().toString());
                refreshIfNecessary();
            }
        } catch (RuntimeException e) {
            log.info("PNA also occurs in requery");
            throw e;
        }
    }

    public void refreshIfNecessary() {
        // The table state is remembered first and restored when this refresh finishes, as long as
        // the table has at least one row.
        SearchScreenController ssc = this.searchScreensController.getFrontController();
        addStateKeeper(ssc);
        ssc.refresh();
    }


    /**
     * Attached to the front screen by onQueryTypeChanged; after each finished search it clears the
     * action cache and, while a requery is in the STARTED state, sends the SARequeryFinished event
     * that processRequeryEvent handles.
     */
    private static class RequeryOnProcessingFinishedSearchListener extends RefreshOnProcessingFinishedSearchListener {

        public RequeryOnProcessingFinishedSearchListener(ProcessingCompleteStrategy updateStrategy) {
            super(updateStrategy);
        }

        @Override
        public void searchFinished() {
            super.searchFinished();
            SearchAreaController.log.info("clear all action cache after search finished on SearchArea");
            ActionProviderHelper.instance().clearAllActionCache("SearchArea");
            if (PNARequerySearchState.REQUERY_STARTED == DefaultExceptionHandler.getInstance()
                    .getRequeryState()) {
                RequerySearchEvent event = new RequerySearchEvent();
                event.setLabel("SARequeryFinished");
                AppContext.getCurrentContext().getGlobalEventBus().sendEvent(event);
            }
        }
    }

}
