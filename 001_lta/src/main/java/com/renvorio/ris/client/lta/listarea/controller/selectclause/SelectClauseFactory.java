/*
 * Assembles the full select clauses for the task list and the study list. Each builder first adds
 * one part per workschema category from CategorySelectClauseProvider. It then adds the
 * miscellaneous parts, the color-code fields for its entity prefix and the table definition's own
 * select clause. Last comes either the action parts or a type-info string, depending on whether
 * the lazy loader applies. The selected-label variants build a short clause for a single list that
 * starts with a delimiter.
 */
package com.renvorio.ris.client.lta.listarea.controller.selectclause;

import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.hap.genericsearch.table.model.TableDefinition;
import com.renvorio.ris.client.lta.conference.ConferenceSelectClause;
import com.renvorio.ris.client.lta.listarea.controller.AoSelectClause;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.client.setup.options.common.colorcode.ColorcodeConfigItem;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workschema.QueryListType;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

public class SelectClauseFactory {

    /**
     * Only these list types have their action data loaded lazily; every other type gets the full
     * action parts in the main clause.
     */
    private static final Set<QueryListType> supportLazyLoaderQueryListTypes =
    		Sets.immutableEnumSet(QueryListType.STUDYLIST, QueryListType.TASKLIST);

    /**
     * Leading separator for the selected-label clauses, so that their result can follow an
     * existing clause.
     */
    static final String DELIMITER = ",";

    private final ColorcodeConfigItem cci;

    private final SelectClauseHelper selectClauseHelper;
    private final CategorySelectClauseProvider categorySelectClauseProvider;
    private final ColorCodeRetriever colorCodeRetriever;
    private final ListSelectClauseProvider listSelectClauseProvider;

    public SelectClauseFactory(ColorcodeConfigItem cci,
                               SelectClauseHelper selectClauseHelper,
                               ColorCodeRetriever colorCodeRetriever,
                               CategorySelectClauseProvider categorySelectClauseProvider,
                               ListSelectClauseProvider listSelectClauseProvider) {
        this.cci = cci;
        this.selectClauseHelper = selectClauseHelper;
        this.categorySelectClauseProvider = categorySelectClauseProvider;
        this.colorCodeRetriever = colorCodeRetriever;
        this.listSelectClauseProvider = listSelectClauseProvider;
    }

    /**
     * The part order is: category parts, the miscellaneous task parts for type, conference session
     * parts when type is CONFERENCE, color codes with the RisTaskInstance prefix, the task table
     * definition's select clause, and then the action part. Every category is matched against the
     * same column definitions.
     */
    public AoSelectClause createTaskSelectClause(
            List<WorkschemaCategory> categories,
            QueryListType type,
            TableDefinition tasklistTableDefinition,
            boolean isRemote
    ) {
        AoSelectClause taskSelectClause = new AoSelectClause();

        for (WorkschemaCategory category : categories) {
            List<ColumnDefinition> columnDefinitions = tasklistTableDefinition.getColumnDefinitions();
            taskSelectClause.append(categorySelectClauseProvider
                    .handleCategoryForTask(category, columnDefinitions));
        }

        String parts = selectClauseHelper.getMiscellaneousTaskSelectClause(type);
        taskSelectClause.appendWithDelimiter(parts);

        if (type == QueryListType.CONFERENCE)
            taskSelectClause.appendWithDelimiter(ConferenceSelectClause.TASK_CONFERENCE_SESSION_SELECTEDCLAUSE);

        colorCodeRetriever.getColorCodesStartingWith("RisTaskInstance", cci)
                .forEach(taskSelectClause::appendWithDelimiter);

        taskSelectClause.appendWithDelimiterAlsoNull(tasklistTableDefinition.getSelectClause());
        // Remote lists and types that cannot use the lazy loader get the action parts directly.
        // For example, a local TASKLIST with the lazy loader enabled instead gets a
        // RisTaskInstanceTypeInfo that carries only action log info.
        if (isRemote || !canApplyLazyLoader(type)) {
            taskSelectClause.appendWithDelimiter(selectClauseHelper.getExtraSelectClauseForActions());
        } else {
            RisTaskInstanceTypeInfo typeInfo = new RisTaskInstanceTypeInfo();
            typeInfo.addActionLogInfo();
            taskSelectClause.appendWithDelimiter(typeInfo.toString());
        }
        return taskSelectClause;
    }

    /**
     * This is the study counterpart of createTaskSelectClause. Category parts use the study-list
     * columns for study lists and the collection-list columns for labeled lists. Then come the
     * miscellaneous study parts, the RequestedProcedure color codes and the select clauses of both
     * table definitions. Last is either the procedure action parts or a type info carrying task
     * instances and action log info.
     */
    public AoSelectClause createStudySelectClause(
            List<WorkschemaCategory> categories,
            QueryListType queryListType,
            TableDefinition studylistTableDefinition,
            TableDefinition collectionlistTableDefinition,
            boolean isRemote
    ) {
        AoSelectClause studySelectClause = new AoSelectClause();

        for (WorkschemaCategory category : categories) {
            List<ColumnDefinition> studyColumnDefs = studylistTableDefinition.getColumnDefinitions();
            List<ColumnDefinition> CollListColumnDefs = collectionlistTableDefinition.getColumnDefinitions();
            studySelectClause.append(categorySelectClauseProvider.handleCategoryForStudy(category,
                    studyColumnDefs, CollListColumnDefs));
        }

        studySelectClause.appendWithDelimiter(selectClauseHelper.getMiscelaneousStudySelectClause());

        colorCodeRetriever.getColorCodesStartingWith("RequestedProcedure", cci)
                .forEach(studySelectClause::appendWithDelimiter);
        studySelectClause.appendWithDelimiterAlsoNull(
                studylistTableDefinition.getSelectClause());
        studySelectClause.appendWithDelimiterAlsoNull(
                collectionlistTableDefinition.getSelectClause());
        if (isRemote || !canApplyLazyLoader(queryListType)) {
            studySelectClause.appendWithDelimiter(selectClauseHelper.getExtraProcedureSelectClause());
        } else {
            RequestedProcedureTypeInfo typeInfo = new RequestedProcedureTypeInfo();
            typeInfo.addTaskInstances().addActionLogInfo();
            studySelectClause.appendWithDelimiter(typeInfo.toString());
        }
        return studySelectClause;
    }

    /**
     * True only when the lazy loader is switched on and the type is STUDYLIST or TASKLIST; for
     * example, CONFERENCE always gives false.
     */
    boolean canApplyLazyLoader(final QueryListType queryListType) {
        return selectClauseHelper.isLazyLoaderEnable() && supportLazyLoaderQueryListTypes.contains(queryListType);
    }

    /**
     * Ensures the manufacturer default for the label's type whatever that type is, but only
     * TASKLIST and CONFERENCE add columns. Any other type returns just the delimiter.
     */
    public AoSelectClause createTaskClauseForSelectedLabel(
            QueryList lastSelectedLabel, List<ColumnDefinition> columns) {
        AoSelectClause taskSelectClause = new AoSelectClause();

        taskSelectClause.append(DELIMITER);
        selectClauseHelper.setManufacturerDefaultIfNeeded(lastSelectedLabel.getListType());

        if (lastSelectedLabel.getListType().equals(QueryListType.TASKLIST)
                || lastSelectedLabel.getListType().equals(QueryListType.CONFERENCE)) {
            taskSelectClause.append(listSelectClauseProvider.createListSelectClause(lastSelectedLabel, columns));
        }

        return taskSelectClause;
    }

    /**
     * Mirrors the task variant: only STUDYLIST and LABELEDLIST add columns, and any other type
     * returns just the delimiter.
     */
    public AoSelectClause createStudyClauseForSelectedLabel(QueryList lastSelectedLabel, List<ColumnDefinition> columns) {
        AoSelectClause studySelectClause = new AoSelectClause();

        studySelectClause.append(DELIMITER);

        selectClauseHelper.setManufacturerDefaultIfNeeded(lastSelectedLabel.getListType());

        if (lastSelectedLabel.getListType().equals(QueryListType.STUDYLIST)
                || lastSelectedLabel.getListType().equals(QueryListType.LABELEDLIST)) {
            studySelectClause.append(listSelectClauseProvider.createListSelectClause(lastSelectedLabel, columns));
        }

        return studySelectClause;
    }

}
