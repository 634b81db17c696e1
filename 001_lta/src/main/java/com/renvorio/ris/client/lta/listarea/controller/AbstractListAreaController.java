/*
 * Base for list-area workspace components that show query results in a generic table and react to
 * option changes, navigation and show/hide events. A constructor registration and valueChanged tie
 * it to the option store: a color-coding change drops the cached colorCodeConfigItem and calls the
 * applyColorCodes hook, and the hook can then rebuild row highlighters through createHighlighters.
 * addActionControllers wires the selection, context-menu, double-click and drag-and-drop
 * controllers plus mouse handling onto a table, and it and refreshTableCellRenderers need the
 * table view to exist first. The model's visibility and sidebar state follow onNavigate,
 * beforeShow and beforeHide, while createForm builds the action form once and reuses it.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.agility.model.common.Gender;
import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.types.Color;
import com.renvorio.hap.ext.config.ConfigurationPanel;
import com.renvorio.hap.ext.mvp.DefaultController;
import com.renvorio.hap.ext.table.HapTable;
import com.renvorio.hap.ext.tableconfig.controller.TableConfigUtils;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;
import com.renvorio.hap.genericsearch.core.Assert;
import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Operator;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionConjunction;
import com.renvorio.hap.query.service.common.RestrictionDisjunction;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.implementation.AbstractDataObject;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.options.IOptionSettingListener;
import com.renvorio.hap.systemsettings.options.OptionSystemSettingUtils;
import com.renvorio.hap.systemsettings.options.OptionsManager;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.workspace.components.navigation.NavigationEvent;
import com.renvorio.hap.workspace.components.navigation.NavigationListener;
import com.renvorio.hap.workspace.core.WorkspaceController;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceComponent;
import com.renvorio.hap.workspace.tools.actiontoolbar.WhatDoYouWantToDoFormController;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.genericsearch.integration.table.CriteriaRowHighlighter;
import com.renvorio.ris.client.genericsearch.integration.table.TableIntegration;
import com.renvorio.ris.client.genericsearch.integration.table.selection.ContextMenuController;
import com.renvorio.ris.client.genericsearch.integration.table.selection.DoubleClickController;
import com.renvorio.ris.client.genericsearch.integration.table.selection.DragAndDropController;
import com.renvorio.ris.client.genericsearch.integration.table.selection.SelectionAdapterFactory;
import com.renvorio.ris.client.genericsearch.integration.table.selection.SelectionAwareToolbarsController;
import com.renvorio.ris.client.lta.listarea.DeIdentificationColumnHandler;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.ExtraOptionsComboRenderer;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.PnlQueryConfigExtraOptions;
import com.renvorio.ris.client.lta.listarea.configuration.ListAreaTableConfigService;
import com.renvorio.ris.client.lta.listarea.model.AbstractListAreaModel;
import com.renvorio.ris.client.lta.listarea.procedureplan.ProcedurePlanColumnHandler;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.ui.controls.WrapperForm;
import com.renvorio.ris.client.platform.ui.generic.selection.FilterDefinition;
import com.renvorio.ris.client.platform.ui.generic.selection.FilterValueDefinition;
import com.renvorio.ris.client.setup.options.common.colorcode.ColorcodeConfigItem;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workschema.QueryListType;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Subclasses supply getModel and may override the no-op hooks applyColorCodes and
 * expandMultiProcedureTask, which valueChanged calls when the matching options change.
 */
public abstract class AbstractListAreaController extends LegacyWorkspaceComponent implements IOptionSettingListener, NavigationListener {

    /**
     * Result cap read once at class initialization from the "maximumListCount" system setting; it
     * stays 1000 when the lookup fails.
     */
    public static final int MAXRESULTS;
    
    private final static Logger log = Logger.getLogger(AbstractListAreaController.class);

    static {
        int max = 1000;
        try {
            // The long setting is narrowed with intValue; a null result makes intValue throw,
            // which the catch below turns into the 1000 fallback.
            max = OptionSystemSettingUtils.getSystemSettingLongValue("maximumListCount").intValue();
        } catch (Throwable e) {
            // Throwable is caught so that a failed settings lookup never aborts class
            // initialization; it is only logged at info level.
            log.info(e);
        }
        MAXRESULTS = max;
    }

    /**
     * Built lazily by createForm and returned unchanged on every later call.
     */
    protected Form form;
    /**
     * Cached wrapper of the "colorcodeSetup" option; null means createHighlighters builds it again
     * on next use, and valueChanged resets it to null when that option changes.
     */
    protected ColorcodeConfigItem colorCodeConfigItem = null;

    public AbstractListAreaController(String identifier) {
        super(identifier);
        // Registration on this subkey is what routes color-code option changes to valueChanged.
        OptionsManager.instance().registerListenerBySubkey("colorcodeSetup", this);
        getKey().setTitle(Messages.AbstractListAreaController_List_area);
    }

    /**
     * When a cell of the table fails, dumps the model item of that row to the log for diagnosis;
     * any exception raised while dumping is caught, so the diagnostics never escape the logger.
     */
    protected void initAdditionExceptionLogger(HapTable table) {
        table.setExceptionLogger((columnId, row, column) -> {
            try {
                if (table.getModel() instanceof GenericTableModel) {
                    // The row index is used directly on the item list, so an out-of-range row
                    // throws here and ends up in the catch below.
                    Object item = ((GenericTableModel) table.getModel()).getItems().get(row);
                    if (item instanceof AbstractDataObject) {
                        log.info("Dump item from row " + row + " > " + ((AbstractDataObject) item).debugString());
                    }
                    // The two checks are independent, so an item matching both types produces both
                    // the debug dump and the lifecycle trackings.
                    if (item instanceof DataObject) {
                        PNALifecycleTracker.logTrackings((DataObject) item);
                    }
                }
            } catch (Exception ex) {
                log.debug(ex);
                log.info("Could not log additional information due to more issues: " + ex.getMessage());
            }
        });
    }

    public void setWorkspaceController(WorkspaceController workspace) {
        // Without this registration onNavigate is never called and the model's visibility does not
        // follow navigation.
        workspace.addListener(this);
    }

    public void onNavigate(NavigationEvent event) {
        // Only the source and target of a navigation are affected; a navigation between two other
        // components leaves this model's visibility as it is.
        if (this.equals(event.getTo())) {
            getModel().setVisible(true);
        } else if (this.equals(event.getFrom())) {
            getModel().setVisible(false);
        }

    }

    /**
     * Empty callbacks that subclasses override to react when processing of tasks or requested
     * procedures completes.
     */
    public void onTaskProcessingComplete(Set<TaskInstance> objects) {
    }

    public void onRequestedProcedureProcessingComplete(Set<RequestedProcedure> objects) {
    }

    /**
     * Pairs each conjunction with the color of the same index: one highlighter per matching filter
     * value definition of each restriction, in the color of its conjunction.
     */
    private List<CriteriaRowHighlighter> createHighlighters(RestrictionDisjunction rd, List<Color> colors, List<FilterDefinition> filters) {
        List<CriteriaRowHighlighter> colorCodes = new ArrayList<>();
        List<RestrictionConjunction> conjunctions = rd.getRestrictionConjunctions();
        // An AtomicInteger is used because the counter is read inside the lambda below, which
        // may only capture effectively final variables.
        AtomicInteger index = new AtomicInteger(0);
        // Walks the conjunctions by index; the same index selects the color, so conjunction 0 gets
        // color 0, conjunction 1 gets color 1, and so on.
        while (index.get() < conjunctions.size()) {
            // With more conjunctions than colors the loop stops at the first unmatched one: for 3
            // conjunctions and 2 colors, highlighters come from the first two only and a warning
            // is logged for the third.
            if (index.get() >= colors.size()) {
                List<java.awt.Color> javaColors = colors.stream().map(Color::toJavaColor).collect(Collectors.toList());
                String colorCodingConfigValue = colorCodeConfigItem.getValue();
                log.warn("Colors are not matched with conjunctions in color coding config [" + colorCodingConfigValue + "]\n conjunctions = " + conjunctions + "\n colors = " + javaColors);
                break;
            }
            for (Restriction restriction : conjunctions.get(index.get())
                    .getRestrictions()) {
                // A filter definition matches a restriction when its param equals the restriction
                // parameter and it has a value definition; each match adds one highlighter.
                filters.stream().filter(filterDefinition -> filterDefinition.getParam().equals(restriction.getParameter()) && filterDefinition.getFilterValueDefinition() != null)
                        .map(FilterDefinition::getFilterValueDefinition).forEach(fvd -> {
                    Criteria crit = new Criteria();
                    crit.setValue(restriction.getValue());
                    // The restriction operator is mapped to a default operator by enum name, so
                    // valueOf throws IllegalArgumentException when no DefaultOperator has that
                    // name.
                    crit.setOperator(Operator.DefaultOperator.valueOf(restriction.getOperator().name()).createOperator());
                    ValueAdapter va;
                    if ("patientGender".equals(restriction.getParameter())) {
                        va = createGenderedValueAdapter(fvd);
                    } else {
                        va = createStandardValueAdapter(fvd);
                    }
                    CriteriaRowHighlighter rowHighlighter = new CriteriaRowHighlighter(crit, va);
                    // Sequence is the restriction count of the current conjunction minus one minus
                    // the highlighters built so far over all conjunctions: a first conjunction
                    // with three single-match restrictions yields 2, 1, 0, and a following one
                    // with two restrictions yields -2 and -3.
                    rowHighlighter.setSequence(conjunctions
                            .get(index.get()).
                            getRestrictions().size() - 1 - colorCodes.size());
                    rowHighlighter.setBackgroundColor(colors.get(index.get()).toJavaColor());
                    colorCodes.add(rowHighlighter);
                });
            }
            index.incrementAndGet();
        }
        return colorCodes;
    }

    /**
     * Adapter used for "patientGender": string values "F" and "M" (any case) become FEMALE and
     * MALE, any other string becomes UNKNOWN, and non-string values, null included, pass through
     * unchanged.
     */
    private ValueAdapter createGenderedValueAdapter(FilterValueDefinition fvd) {
        return new ValueAdapter() {
            @Override
            public String getSelectClause() {
                // The select clause is the string form of the wrapped adapter's select clause
                // paths.
                return fvd.getValueAdapter().getSelectClausePaths().toString();
            }

            @Override
            public Object getValue(Object source) {
                Object value = fvd.getValueAdapter().getValue(source);
                if (value instanceof String) {
                    if ("F".equalsIgnoreCase((String) value)) {
                        return Gender.FEMALE;
                    } else if ("M".equalsIgnoreCase((String) value)) {
                        return Gender.MALE;
                    } else {
                        // For invalid genders set it to UNKNOWN
                        return Gender.UNKNOWN;
                    }
                }
                return value;
            }

            public String getSortIdentifier() {
                return null;
            }
        };
    }

    /**
     * Adapter that reduces entity values to primary keys, so criteria compare plain keys: one
     * LongIdentity gives its key, a collection of them gives the list of keys of its non-null
     * elements, and anything else is returned as is.
     */
    private ValueAdapter createStandardValueAdapter(FilterValueDefinition fvd) {
        return new ValueAdapter() {

            @Override
            public String getSelectClause() {
                return fvd.getValueAdapter().getSelectClausePaths().toString();
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object getValue(Object source) {
                Object value = fvd.getValueAdapter().getValue(source);
                if (value instanceof LongIdentity) {
                    return ((LongIdentity) value).getPrimaryKey();
                } else if (value instanceof Collection) {
                    // Only the first non-null element decides the type; an empty or all-null
                    // collection is returned unchanged.
                    Optional<?> v = ((Collection<?>) value).stream().filter(Objects::nonNull).findFirst();
                    if (v.isPresent() && (v.get() instanceof LongIdentity)) {
                        return ((Collection<LongIdentity>) value).stream().filter(Objects::nonNull)
                                .map(e -> (e).getPrimaryKey()).collect(Collectors.toList());
                    }
                }
                return value;
            }

            public String getSortIdentifier() {
                return null;
            }
        };
    }

    /**
     * Returns an empty list when the option is absent or colored rows are disabled; otherwise
     * builds highlighters from the disjunction of the configured query with the defined colors and
     * filters.
     */
    protected List<CriteriaRowHighlighter> createHighlighters() {
        ExtendedConfigItem config = OptionsManager.instance().getOptionBySubKey("colorcodeSetup");
        if (config == null) {
            return Collections.emptyList();
        }
        // Reusing the cached item avoids reparsing the option on every call; valueChanged clears
        // it so the next call sees new settings.
        if (colorCodeConfigItem == null) {
            log.info("Creating colorcode config item.");
            colorCodeConfigItem = new ColorcodeConfigItem(config);
        }
        if (!colorCodeConfigItem.isEnableColoredRows()) {
            return Collections.emptyList();
        } else {
            List<Color> colors = colorCodeConfigItem.getDefinedColorCodes();
            List<FilterDefinition> filters = colorCodeConfigItem.getFilterDefinitions();
            return createHighlighters(colorCodeConfigItem.getQueryInstance().getRestrictionDisjunction(), colors, filters);
        }
    }

    /**
     * Matches the changed item against the full keys of the current options; items with other keys
     * are ignored.
     */
    public void valueChanged(com.renvorio.hap.systemsettings.config.ExtendedConfigItem<?> extConfigItem) {
        if (extConfigItem.getKey().equals(OptionsManager.getCurrentOptionsFullKey("colorcodeSetup"))) {
            log.info("Colorcode options have changed.");
            // The cache is cleared before applyColorCodes runs so that a subclass calling
            // createHighlighters from it rebuilds from the new option values.
            colorCodeConfigItem = null;
            applyColorCodes(true);
        } else if (extConfigItem.getKey().equals(OptionsManager.getCurrentOptionsFullKey("multiProcedureTasksExpanded"))) {
            log.info("Expand-collapse options have changed.");
            expandMultiProcedureTask();
        }
    }

    /**
     * Hook called with true from valueChanged after the color-code option changed; the base does
     * nothing.
     */
    protected void applyColorCodes(boolean newConfiguration) {
        // nothing to do
    }

    /**
     * Variant of the hook with a flag for remote task lists; the base does nothing.
     */
    protected void applyColorCodes(boolean newConfiguration, boolean isRemoteTaskList) {
        // nothing to do
    }

    /**
     * Expand or collapse multi-procedure tasks when the corresponding option changes.
     */
    protected void expandMultiProcedureTask() {
        // nothing to do
    }

    /**
     * Refresh the table columns without making query.
     *
     * @param ssc search screen controller
     */
    public void refreshTableColumns(SearchScreenController ssc) {
        // Without a setup model provider nothing is applied.
        if (null != ssc.getTableController().getTableConfigSetupModelProvider()) {
            TableConfigUtils.apply(ssc.getTableController().getTableConfigSetupModelProvider().getTableConfigSetupModel());
        }
    }

    /**
     * Installs a list area table config service on the table controller of the search screen.
     *
     * @param type type of the query list
     * @param ssc search screen controller
     */
    protected void enableExtraConfigService(QueryListType type, SearchScreenController ssc, String allListsMessage) {
        // Delegates with sorting on manufacturer level left enabled.
        enableExtraConfigService(type, ssc, allListsMessage, false);
    }

    /**
     * Installs a list area table config service on the table controller of the search screen.
     *
     * @param type type of the query list
     * @param ssc search screen controller
     */
    protected void enableExtraConfigService(QueryListType type, SearchScreenController ssc, String allListsMessage, boolean disableSortingOnManufacturerLevel) {
    	// The service gets the table controller of the search screen and is then installed on that
    	// same controller.
    	ListAreaTableConfigService tableConfigService = new ListAreaTableConfigService(type, ssc.getTableController(), allListsMessage, disableSortingOnManufacturerLevel);
        ssc.getTableController().setTableConfigService(tableConfigService);
    }

    /**
     * Adds an extra options combobox to the table configuration panel before it is shown.
     *
     * @param ssc search screen controller
     * @param allListsMessage message used by the combobox renderer
     */
    protected void enableExtraConfigOptions(SearchScreenController ssc, String allListsMessage) {
        // Fires each time the table config dialog is about to show; the new value is taken as the
        // configuration panel, and a null value is ignored.
        PropertyChangeListener guiAdaptListener = evt -> {
            if (evt.getNewValue() == null) {
                return;
            }

            PnlQueryConfigExtraOptions pnlExtra = new PnlQueryConfigExtraOptions();

            // store two values and use custom renderer for combobox
            pnlExtra.getCmbExtraOptions().addItem(false);
            pnlExtra.getCmbExtraOptions().addItem(true);
            pnlExtra.getCmbExtraOptions().setRenderer(new ExtraOptionsComboRenderer(allListsMessage));

            @SuppressWarnings("unchecked")
            ConfigurationPanel<TableConfigSetupModel> p = (ConfigurationPanel<TableConfigSetupModel>) evt.getNewValue();
            // A new extra-options panel is built and placed in the South area of the panel content
            // on each firing.
            p.getPnlConfigurationLevel().getPnlContent().add("South", pnlExtra);

        };

        ssc.getTableController().getTable().addPropertyChangeListener("tableconfigAdaptBeforeShow", guiAdaptListener);
    }

    protected void addActionControllers(SelectionAdapterFactory adapterFactory, String identifier) {
        // setup actions upon list selection
        // build and add upon selection adapters
        GenericTableController genericTableController = adapterFactory.getGenericTableController();
        // Controllers attach to the selection controller and table, so the view must exist before
        // this runs.
        Assert.isTrue(genericTableController.isViewCreated(),
                "The view/table must have been created before this method may be called!");

        // The adapter factory is set before any selection controller is added.
        genericTableController.getSelectionController().setAdapterFactory(adapterFactory);
        // adds standard selection aware controllers
        SelectionAwareToolbarsController toolbarsController = new SelectionAwareToolbarsController(
                getModel());
        genericTableController.getSelectionController().addController(toolbarsController);

        // add procedure plan button column
        ProcedurePlanColumnHandler.buildProcedurePlanLinkButtonColumn(genericTableController, new TableIntegration().getToStringRegistry(), (DefaultController) toolbarsController);


        ContextMenuController contextMenuController = new ContextMenuController();
        genericTableController.getSelectionController().addController(contextMenuController);
        DoubleClickController doubleClickController = new DoubleClickController();
        genericTableController.getSelectionController().addController(doubleClickController);
        // drag and drop
        DragAndDropController dragAndDropController = new DragAndDropController(genericTableController);
        genericTableController.getSelectionController().addController(dragAndDropController);

        // Mouse handling connects the table to the context menu and double-click controllers
        // created above.
        genericTableController.getTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // The popup is shown on release only when the event is a popup trigger and the
                // menu has at least one entry.
                if (e.isPopupTrigger()) {
                    JPopupMenu popup = contextMenuController.getView();
                    if (popup.getComponentCount() > 0) {
                        popup.show(e.getComponent(), e.getX(), e.getY());
                    }
                }
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // Only an exact left double-click triggers the action; a triple click has a count
                // of 3 and does nothing.
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                    ActionEvent event = new ActionEvent(genericTableController, 0, "");
                    doubleClickController.performDoubleClick(event);
                }
            }
        });
    }

    /**
     * Model shared by navigation and show/hide handling and the selection-aware toolbars.
     */
    public abstract AbstractListAreaModel getModel();

    /**
     * Handler for the visibility event.
     *
     * @param p
     *            properties object for example containing the view type
     */
    public void beforeShow(Properties p) {
        getModel().setVisible(true);
        // Restores the sidebar state that beforeHide stored, so each list area keeps its own
        // sidebar visibility across switches.
        DesktopController.getInstance().setSidebarVisible(getModel().isLeftPaneVisible());
    }

    /**
     * Handler for the visibility event.
     */
    @Override
    public void beforeHide() {
        getModel().setVisible(false);
        // Saves the current sidebar visibility into the model before hiding, for beforeShow to
        // restore.
        getModel().setLeftPaneVisible(DesktopController.getInstance().isSidebarVisible());
    }

    /**
     * On the first call builds the form with the action controller and wraps this component's view
     * as its main form; later calls return the stored form and ignore the arguments.
     */
    protected Form createForm(Context context, Form parentForm) throws Exception {
        if (form == null) {
            final WhatDoYouWantToDoFormController whatYouWantToDoController = new WhatDoYouWantToDoFormController();
            form = whatYouWantToDoController.buildForm(context, parentForm);
            WrapperForm<JComponent> wrapper = new WrapperForm<>(getView(), parentForm, false, true);
            whatYouWantToDoController.setMainForm(wrapper, this);
            setForm(form);
            setBreadCrumb(Messages.AbstractListAreaController_List_area);
        }
        return form;
    }

    /**
     * Refresh the 'remove de-identification' button column of tasklists.
     * 
     * @param genericTableController
     *            controller of the table whose columns are refreshed
     * @param queryName
     *            query name for the corresponding table.
     */
    protected void refreshTableCellRenderers(GenericTableController genericTableController, String queryName) {
        Assert.isTrue(genericTableController.isViewCreated(), "The view/table must have been created before this method may be called!");
        // De-identification columns are built only on the listed desktops; on any other desktop
        // the table is left unchanged.
        if (DesktopId.TECHNOLOGIST_DESKTOP.isCurrent() || DesktopId.DIAGNOSTIC_DESKTOP.isCurrent()
                || DesktopId.CLINICIAN_DESKTOP.isCurrent() || DesktopId.MEDICAL_SECRETARY_DESKTOP.isCurrent()
                || DesktopId.TRANSCRIPTIONIST_DESKTOP.isCurrent()) {
            // The component's key identifier and the query name select the columns to build.
            String identifier = getKey().getIdentifier();
            DeIdentificationColumnHandler.getInstance().buildDeIdentificationColumns(genericTableController, identifier, queryName);
        }
    }
}
