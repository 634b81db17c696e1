/*
 * Makes table columns flagged for de-identification mask their contents for any task that
 * DeIdentificationStrategyHelper reports as needing it. It does this by replacing the value
 * adapters and tooltip providers of the columns' renderers with wrapping subclasses. It also
 * widens the columns' select clauses with task type, activity and conference fields.
 * buildDeIdentificationColumns walks a table's column definitions, picks a handler by renderer
 * type and appends the query's extra clause, while getDeIdentificationSelectClause returns the
 * same extra clause chosen by list type. The lazily created single instance is registered on the
 * global event bus, so a configuration switch re-applies the Study List table state.
 */
package com.renvorio.ris.client.lta.listarea;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.controller.cache.ValueCachingAdapter;
import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.hap.genericsearch.table.view.renderers.BaseTableCellRenderer;
import com.renvorio.hap.genericsearch.table.view.renderers.ITableCellRenderer;
import com.renvorio.hap.genericsearch.table.view.renderers.IconTableCellRenderer;
import com.renvorio.hap.genericsearch.table.view.renderers.MultiLineTableCellRenderer;
import com.renvorio.hap.genericsearch.table.view.renderers.ToStringTableCellRenderer;
import com.renvorio.hap.genericsearch.table.view.renderers.expandcollapse.CollapsibleCellRenderer;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.TaskRelatedReqProcCompositionTableCellRenderer;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.TaskResponsiblesValueAdapter;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.attachment.AttachmentColumnValueAdapter;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.attachment.AttachmentToString;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.relatedtasks.RelatedTasks;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.relatedtasks.RelatedTasksToString;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.relatedtasks.RelatedTasksValueAdapter;
import com.renvorio.ris.client.lta.listarea.controller.GenericTableStateKeeper;
import com.renvorio.ris.client.lta.searcharea.SearchAreaController;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationEvent;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationStrategyHelper;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.generic.table.definition.ColumnElementDefinition;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.task.State;
import com.renvorio.ris.common.workschema.QueryListType;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeIdentificationColumnHandler {
    private static final Logger                    log                         = LoggerFactory
            .getLogger(DeIdentificationColumnHandler.class);

    /**
     * A column with this identifier is treated as de-identified even when its definition is not
     * flagged.
     */
    private static final String                    COMBINED_ATTACHMENT_IDENTIFIER = "ATTCOL_CASESUBMITTER";
    /**
     * Appended to the select clause of every simple adapter that wrapValueAdapter wraps.
     */
    private static final String                    SELECT_CLAUSE_FOR_CONFERENCE_CODE = "taskConferenceSessionLink.conferenceSession.conference.code";
    private static DeIdentificationColumnHandler   INSTANCE                    = null;

    /**
     * Both clauses are built once in the constructor and never change afterwards.
     */
    private final String                           taskSelectClauseForDeIdentification;
    private final String                           studySelectClauseForDeIdentification;
    /**
     * Maps a query definition name to the extra clause its columns need. Queries not listed here
     * get no extra clause in appendDeIdentificationSelectClause. The map is written only in the
     * constructor.
     */
    private final Map<String, String>              queryDeIdentificationSelectClauseMap = new ConcurrentHashMap<>();

    private DeIdentificationColumnHandler() {
        // Builds the task path down to the activity's localisable display and the path through the
        // conference session link to the conference. The text form of this type info becomes the
        // task-level clause.
        RisTaskInstanceTypeInfo task = new RisTaskInstanceTypeInfo();
        task.addTaskType().addActivity().addLocalisableDisplay();
        task.addTaskConferenceSessionLink().addConferenceSession().addConference();
        // Add mandatory select clause for de-identification support
        this.taskSelectClauseForDeIdentification = task.toString();

        // The study clause nests the whole task clause under the study's task instances.
        RequestedProcedureTypeInfo study = new RequestedProcedureTypeInfo();
        study.addTaskInstances(task);
        this.studySelectClauseForDeIdentification = study.toString();


        // The two study-rooted queries get the study clause, and the task-rooted query gets the
        // task clause.
        queryDeIdentificationSelectClauseMap.put("searchRequestedProceduresAndTasks",
                this.studySelectClauseForDeIdentification);
        queryDeIdentificationSelectClauseMap.put("searchLabeledObjects",
                this.studySelectClauseForDeIdentification);
        queryDeIdentificationSelectClauseMap.put("searchTasksAndRequestedProcedures",
                this.taskSelectClauseForDeIdentification);
    }

    /**
     * Only the first call creates the instance and registers it on the global event bus, which is
     * what lets onDeIdentificationEvent receive events. Later calls return the same object without
     * registering it again.
     */
    public static DeIdentificationColumnHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DeIdentificationColumnHandler();
            AppContext.getCurrentContext().getGlobalEventBus().registerController(INSTANCE);
            return INSTANCE;
        }
        else {
            return INSTANCE;
        }
    }

    /**
     * Returns "" for a column that is neither flagged nor the combined attachment column.
     * Otherwise STUDYLIST and LABELEDLIST get the study clause, and every other list type,
     * including null, gets the task clause. For example, a null listType is not in the list, so it
     * falls through to the task clause.
     */
    public String getDeIdentificationSelectClause(ColumnDefinition columnDefinition, QueryListType listType) {

        if (!columnDefinition.isDeIdentified() && !COMBINED_ATTACHMENT_IDENTIFIER.equals(columnDefinition.getIdentifier())) {
            return "";
        }

        if (Arrays.asList(QueryListType.STUDYLIST, QueryListType.LABELEDLIST).contains(listType)) {
            return this.studySelectClauseForDeIdentification;
        }
        return this.taskSelectClauseForDeIdentification;
    }

    @Subscriber(DeIdentificationEvent.class)
    public void onDeIdentificationEvent(DeIdentificationEvent event) {
        // Events from any other trigger are ignored.
        if (event.getTriggerFrom() == DeIdentificationEvent.TriggerFrom.CONFIG_SWITCH) {
            // we only de-identify the Study List header list when user switch the configuration.
            Optional.ofNullable(DesktopController.getInstance().getCurrentComponent()).map(wc -> {
                if (wc instanceof ListAreaController) {
                    return ((ListAreaController) wc).getSearchScreenController();
                } else if (wc instanceof SearchAreaController) {
                    return ((SearchAreaController) wc).getSearchScreensController().getFrontController();
                }
                return null;
            }).ifPresent(ssc -> {
                // The table is left alone while a query is running, and it is touched only when
                // the front query is searchRequestedProceduresAndTasks.
                if (!ssc.getModel().isQuerying()
                        && "searchRequestedProceduresAndTasks".equals(ssc
                                .getQueryController().getModel().getQueryDefinition().getIdentifier())) {
                    // Remembering the state and then restoring it straight away re-applies the
                    // table's current state under STUDYLIST handling. Restore relies on the state
                    // captured just before it.
                    GenericTableStateKeeper stateKeeper = new GenericTableStateKeeper(ssc.getTableController(),
                            QueryListType.STUDYLIST);
                    stateKeeper.rememberState();
                    stateKeeper.restoreState();
                }
            });
        }
    }

    /**
     * Only a plain attachment adapter is wrapped. The check against the de-identifying subclass
     * keeps repeated calls from stacking wrappers.
     */
    private void deIdentifyAttachmentColumn(MultiLineTableCellRenderer expandedCellRenderer) {
        ValueAdapter orginalValueAdapter = expandedCellRenderer.getValueAdapter();
        if (orginalValueAdapter instanceof AttachmentColumnValueAdapter
                && !(orginalValueAdapter instanceof DeIdentificationAttachmentColumnValueAdapter)) {
            AttachmentColumnValueAdapter acva = (AttachmentColumnValueAdapter) expandedCellRenderer.getValueAdapter();
            expandedCellRenderer.setValueAdapter(new DeIdentificationAttachmentColumnValueAdapter(acva));
        }
    }

    /**
     * A null controller is a no-op. Each column that is flagged, or is the combined attachment
     * column, is handled by the first renderer-type branch that matches. A renderer of any other
     * type is left unchanged, but the column still gets the extra select clause.
     */
    public void buildDeIdentificationColumns(GenericTableController gtController, String compIdentifier,
            String queryName) {

        if (gtController == null) {
            return;
        }
        for (ColumnDefinition columnDefinition : gtController.getTableDefinition().getColumnDefinitions()) {

            if (!columnDefinition.isDeIdentified() && !COMBINED_ATTACHMENT_IDENTIFIER.equals(columnDefinition.getIdentifier())) {
                continue;
            }

            log.debug("Start to de-identify column : {} ", columnDefinition.getIdentifier());

            TableCellRenderer tableCellRenderer = columnDefinition.getRenderer();
            if (tableCellRenderer instanceof ToStringTableCellRenderer) {
                wrapValueAdapter((ToStringTableCellRenderer) tableCellRenderer);
            }
            else if (tableCellRenderer instanceof CollapsibleCellRenderer) {
                handleCollapsibleTaskColumnCase(columnDefinition);
            }
            else if (tableCellRenderer instanceof TaskRelatedReqProcCompositionTableCellRenderer) {
                handleCompositeTaskColumnCase(tableCellRenderer);
            }
            else if (tableCellRenderer instanceof MultiLineTableCellRenderer) {
                handleStudyListColumnCase(gtController, columnDefinition);
            }

            // This runs for every handled column, whatever branch its renderer took.
            appendDeIdentificationSelectClause(columnDefinition, queryName);

        }
        log.debug("Finished de-identify all columns");
    }

    /**
     * queryName must not be null, because ConcurrentHashMap.get rejects null keys. A name that is
     * not in the map adds nothing.
     */
    private void appendDeIdentificationSelectClause(ColumnDefinition columnDefinition, String queryName) {
        Optional.ofNullable(this.queryDeIdentificationSelectClauseMap.get(queryName)).ifPresent(sc -> {
            // A missing select clause counts as "". For example, "name" becomes "name,<extra>",
            // and an empty clause becomes ",<extra>". The contains check stops the extra clause
            // from being added twice when columns are built again.
            String columnSelectClause = Optional.ofNullable(columnDefinition.getSelectClause()).orElse("");
            if (!columnSelectClause.contains(sc)) {
                columnDefinition.setSelectClause(columnSelectClause + "," + sc);
            }
        });
    }

    private void handleStudyListColumnCase(GenericTableController gtController, ColumnDefinition columnDefinition) {

        // The caller guarantees this cast. An adapter that is neither a related-tasks adapter nor a
        // caching wrapper around a responsibles adapter is left as it is.
        MultiLineTableCellRenderer mlcr = (MultiLineTableCellRenderer)columnDefinition.getRenderer();
        // The related-tasks adapter is replaced by one that filters out de-identified tasks. The
        // tooltip is rebuilt so it shows that filtered value and not the original one.
        if (mlcr.getValueAdapter() instanceof RelatedTasksValueAdapter) {
            RelatedTasksValueAdapter valueAdapter = (RelatedTasksValueAdapter)mlcr.getValueAdapter();
            RelatedTasksValueAdapter newValueAdapter = new DeIdentificationRelatedTasksValueAdapter(valueAdapter);
            mlcr.setValueAdapter(newValueAdapter);

            mlcr.setToolTipProvider(new MultiLineTableCellRenderer.MultiLineTableCellToolTipProvider(mlcr) {
                @SuppressWarnings("unchecked")
                @Override
                public String getToolTip(Object value) {

                    // The wrapped adapter's raw value is fed through the filtering adapter. Each
                    // entry's HTML wrapper tags are stripped, and all entries are joined inside
                    // one html block. A null or empty result gives "<html></html>".
                    Collection<RelatedTasks> related = (Collection<RelatedTasks>)newValueAdapter.doGetValue(newValueAdapter.getDelegate().getValue(value), true);
                    StringBuilder sb = new StringBuilder();
                    sb.append("<html>");
                    if(related != null && !related.isEmpty()) {
                        for (RelatedTasks r : related) {
                            // The pattern removes opening and closing tags that start with "html",
                            // so the nested fragments do not close the outer block early.
                            sb.append(new RelatedTasksToString().toString(r).replaceAll("\\</*?html.*?\\>", ""));
                        }
                    }
                    sb.append("</html>");

                    return sb.toString();
                }
            });

        }
        else if(mlcr.getValueAdapter() instanceof ValueCachingAdapter
                && ((ValueCachingAdapter) mlcr.getValueAdapter()).getDelegate() instanceof TaskResponsiblesValueAdapter) {
            // The responsibles adapter is taken out of its caching wrapper, and the de-identifying
            // adapter is set directly on the renderer in the wrapper's place.
            TaskResponsiblesValueAdapter valueAdapter = (TaskResponsiblesValueAdapter)((ValueCachingAdapter) mlcr.getValueAdapter()).getDelegate();
            DeIdentificationTaskResponsiblesValueAdapter newAdapter = new DeIdentificationTaskResponsiblesValueAdapter(valueAdapter);
            mlcr.setValueAdapter(newAdapter);
        }
    }


    /**
     * Sub-renderers are paired with column element definitions by position. The definitions list
     * must be at least as long as the renderer list, or get throws IndexOutOfBoundsException. Only
     * text and icon sub-renderers of flagged elements are wrapped.
     */
    private void handleCompositeTaskColumnCase(TableCellRenderer tableCellRenderer) {
        TaskRelatedReqProcCompositionTableCellRenderer parentRenderer = (TaskRelatedReqProcCompositionTableCellRenderer) tableCellRenderer;
        List<ColumnElementDefinition> columnElementDefinitions = parentRenderer.getColumnElementDefinitions();
        int position = 0;
        for (ITableCellRenderer subRenderer : parentRenderer.getRenderers()) {
            ColumnElementDefinition columnElementDefinition = columnElementDefinitions.get(position);
            if (columnElementDefinition.isDeIdentified()) {
                if (subRenderer instanceof ToStringTableCellRenderer) {
                    wrapValueAdapter((ToStringTableCellRenderer) subRenderer);
                } else if (subRenderer instanceof IconTableCellRenderer) {
                    wrapValueAdapter((IconTableCellRenderer) subRenderer);
                }
            }
            position += 1;
        }
    }

    /**
     * The collapsed renderer is either wrapped directly or handled as a composite. The expanded
     * multi-line renderer gets a masking tooltip provider and, when it shows attachments, a
     * masking attachment adapter.
     */
    private void handleCollapsibleTaskColumnCase(ColumnDefinition columnDefinition) {
        CollapsibleCellRenderer collapsibleCellRenderer = (CollapsibleCellRenderer) columnDefinition.getRenderer();
        // COLLAPSED cell renderer
        TableCellRenderer tableRenderer = collapsibleCellRenderer.getCollapsedCellRenderer();
        if (tableRenderer instanceof ToStringTableCellRenderer) {
            wrapValueAdapter((ToStringTableCellRenderer) tableRenderer);
        } else if (tableRenderer instanceof TaskRelatedReqProcCompositionTableCellRenderer) {
            handleCompositeTaskColumnCase(tableRenderer);
        }
        // EXPANDED cell renderer
        TableCellRenderer tableCellRenderer = collapsibleCellRenderer.getExpandedCellRenderer();
        if (tableCellRenderer instanceof MultiLineTableCellRenderer) {
            MultiLineTableCellRenderer expandedCellRenderer = (MultiLineTableCellRenderer) collapsibleCellRenderer
                    .getExpandedCellRenderer();
            // replace the tooltip provider with a de-identifying one
            DeIdentificationMultiLineTableCellToolTipProvider toolTipProvider = new DeIdentificationMultiLineTableCellToolTipProvider(
                    expandedCellRenderer);
            expandedCellRenderer.setToolTipProvider(toolTipProvider);

            deIdentifyAttachmentColumn(expandedCellRenderer);
        }
    }


    /**
     * An adapter that is already a DeIdentificationValueAdapter is left as it is, so repeated
     * builds never nest wrappers.
     */
    private void wrapValueAdapter(BaseTableCellRenderer baseRenderer) {
        ValueAdapter currentAdapter = baseRenderer.getValueAdapter();
        if (currentAdapter instanceof DeIdentificationValueAdapter) {
            return;
        }

        DeIdentificationValueAdapter newAdapter = new DeIdentificationValueAdapter(currentAdapter);
        baseRenderer.setValueAdapter(newAdapter);
        log.debug("De-identify the adapter of {}", currentAdapter.getClass());
    }

    /**
     * Both value paths return a one-element list holding the attachment placeholder for a flagged
     * source. Any other source goes to the normal attachment logic.
     */
    static class DeIdentificationAttachmentColumnValueAdapter extends AttachmentColumnValueAdapter {
        private final AttachmentColumnValueAdapter valueAdapter;

        public DeIdentificationAttachmentColumnValueAdapter(AttachmentColumnValueAdapter valueAdapter) {
            super(valueAdapter.getDelegate());
            this.valueAdapter = valueAdapter;
        }

        @Override
        protected Object nullSafeGetValue(Object source) {
            if (DeIdentificationStrategyHelper.needDeIdentificationForTask(source)) {
                return Collections.singletonList(AttachmentToString.forDeIdentificationOnly);
            }

            return super.nullSafeGetValue(source);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object doGetValue(Object source, int expectedMax) {
            if (DeIdentificationStrategyHelper.needDeIdentificationForTask(source)) {
                return Collections.singletonList(AttachmentToString.forDeIdentificationOnly);
            }

            return super.doGetValue(source, expectedMax);
        }

    }

    /**
     * Returns the mask "*****" for a flagged source and otherwise the wrapped adapter's value. Its
     * select clause adds the conference code to the wrapped clause; for example "name" becomes
     * "name,taskConferenceSessionLink.conferenceSession.conference.code".
     */
    static class DeIdentificationValueAdapter implements ValueAdapter {

        ValueAdapter valueAdapter;

        public DeIdentificationValueAdapter(ValueAdapter valueAdapter) {
            this.valueAdapter = valueAdapter;
        }

        @Override
        public Object getValue(Object source) {
            if (DeIdentificationStrategyHelper.needDeIdentificationForTask(source)) {
                return "*****";
            }
            return valueAdapter.getValue(source);
        }

        @Override
        public String getSelectClause() {
            StringBuilder sb = new StringBuilder();
            sb.append(valueAdapter.getSelectClause());
            sb.append(",");
            sb.append(SELECT_CLAUSE_FOR_CONFERENCE_CODE);
            return sb.toString();
        }

        public String getSortIdentifier() {
            return null;
        }

    }

    /**
     * Both task lists leave out de-identified tasks. The incomplete list keeps tasks that are
     * neither Failed nor Completed, and the completed list keeps only Completed ones.
     */
    static class DeIdentificationRelatedTasksValueAdapter extends RelatedTasksValueAdapter {
        RelatedTasksValueAdapter valueAdapter;

        public DeIdentificationRelatedTasksValueAdapter(RelatedTasksValueAdapter valueAdapter) {
            super(valueAdapter.getDelegate());
            this.valueAdapter = valueAdapter;
        }

        protected List<TaskInstance> getIncompleteTasks(List<TaskInstance> tasks) {
            List<TaskInstance> completedTasks = new ArrayList<>();
            for (TaskInstance task : tasks) {
                if (State.Failed != task.getState() && State.Completed != task.getState() && !DeIdentificationStrategyHelper.needDeIdentificationForTask(task)) {
                    completedTasks.add(task);
                }
            }
            return completedTasks;

        }

        protected List<TaskInstance> getCompletedTasks(List<TaskInstance> tasks) {
            List<TaskInstance> completedTasks = new ArrayList<>();
            for (TaskInstance task : tasks) {
                if (State.Failed != task.getState() && State.Completed == task.getState() && !DeIdentificationStrategyHelper.needDeIdentificationForTask(task)) {
                    completedTasks.add(task);
                }
            }
            return completedTasks;

        }
    }

    static class DeIdentificationTaskResponsiblesValueAdapter extends TaskResponsiblesValueAdapter {
        TaskResponsiblesValueAdapter valueAdapter;

        public DeIdentificationTaskResponsiblesValueAdapter(TaskResponsiblesValueAdapter valueAdapter) {
            super(valueAdapter.getDelegate());
            this.valueAdapter = valueAdapter;
        }

        /**
         * For a list, collects the responsibles of tasks that are neither Completed nor Failed nor
         * de-identified, in encounter order and without duplicates. A single TaskInstance gives
         * its responsibles, or none when it is de-identified. Anything else, null included, throws
         * IllegalArgumentException.
         */
        @SuppressWarnings("unchecked")
        protected Object doGetValue(Object source) {
            if (source instanceof List<?>) {
                Set<String> responsibles = new LinkedHashSet<>();
                for (TaskInstance next : (List<TaskInstance>) source) {
                    if (next.getState() != State.Completed && next.getState() != State.Failed && !DeIdentificationStrategyHelper.needDeIdentificationForTask(next)) {
                        responsibles.add(next.getResponsibleDisplayNames());
                    }
                }
                return responsibles;
            } else if (source instanceof TaskInstance) {
                if (DeIdentificationStrategyHelper.needDeIdentificationForTask(source)) {
                    return Collections.emptyList();
                }
                return Collections.singletonList(((TaskInstance) source).getResponsibleDisplayNames());
            } else {
                throw new IllegalArgumentException("value should be a List of TaskInstances or a TaskInstance");
            }
        }
    }

    /**
     * Also serves as a TableCellRenderer by handing rendering to the wrapped renderer unchanged.
     * Only the tooltip is masked, with "*****" for a flagged source.
     */
    static class DeIdentificationMultiLineTableCellToolTipProvider
            extends MultiLineTableCellRenderer.MultiLineTableCellToolTipProvider implements TableCellRenderer {

        private final MultiLineTableCellRenderer current;

        public DeIdentificationMultiLineTableCellToolTipProvider(MultiLineTableCellRenderer current) {
            super(current);
            this.current = current;
        }

        @Override
        public String getToolTip(Object source) {
            if (DeIdentificationStrategyHelper.needDeIdentificationForTask(source)) {
                return "*****";
            }

            return super.getToolTip(source);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            return current.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }

    }

	}
