/*
 * Builds the per-category part of the task and study select clauses. On the task path, a
 * category's composite list adds its configured columns first, and then each query list in the
 * category adds a part chosen by its list type. On the study path, each query list is handled the
 * same way, and the composite list is used only to install manufacturer defaults. Along the way it
 * asks SelectClauseHelper to install the manufacturer table default for each type it meets, and it
 * hands column resolution to ListSelectClauseProvider. The automatic image download setting is
 * read once through the helper and kept for the life of the instance.
 */
package com.renvorio.ris.client.lta.listarea.controller.selectclause;

import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.ris.client.lta.conference.ConferenceSelectClause;
import com.renvorio.ris.client.lta.listarea.controller.AoSelectClause;
import com.renvorio.ris.client.lta.listarea.model.CompositeList;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class CategorySelectClauseProvider {

    /**
     * These list types contribute nothing to either clause: they are logged and return an empty
     * clause instead of reaching the unsupported-type error.
     */
    private static final List<QueryListType> QUERY_LIST_TYPES_TO_SKIP = Arrays
            .asList(QueryListType.CLIENT_SIDE_DICOM_QUERY,
                    QueryListType.ENTERPRISE_SEARCH_QUERY,
                    QueryListType.DICOMQUERY);

    private static final Logger log = Logger.getLogger(SelectClauseFactory.class);

    private final SelectClauseHelper selectClauseHelper;
    private ListSelectClauseProvider listSelectClauseProvider;
    /**
     * Boxed so that null means the setting has not been read yet; see
     * isAutomaticImageDownloadEnabled().
     */
    private Boolean isAutomaticImageDownloadEnabled;

    public CategorySelectClauseProvider(SelectClauseHelper selectClauseHelper, ListSelectClauseProvider listSelectClauseProvider) {
        this.selectClauseHelper = selectClauseHelper;
        this.listSelectClauseProvider = listSelectClauseProvider;
    }

    /**
     * Concatenates the composite list's clause with one clause per query list, in the order given
     * by getQueryListsCopy. A category with no composite list and no query lists yields an empty
     * clause.
     */
    AoSelectClause handleCategoryForTask(WorkschemaCategory category, List<ColumnDefinition> columns) {
        AoSelectClause taskSelectClause = new AoSelectClause();

        taskSelectClause.append(createTaskSelectClause(category.getCompositeList(), columns));

        for (QueryList queryList : category.getQueryListsCopy())
            taskSelectClause.append(getTaskQueryClause(queryList, columns));
        return taskSelectClause;
    }

    /**
     * Chooses the part by list type. CONFERENCE and TASKLIST add their configured columns, while
     * STUDYLIST and LABELEDLIST add only the image-download part. The skip types add nothing. Any
     * other type gives an empty clause for a remote list and throws a RuntimeException for a local
     * one, so a new list type must be handled here before a local list of that type can pass
     * through.
     */
    private AoSelectClause getTaskQueryClause(QueryList queryList, List<ColumnDefinition> columns) {
        if (queryList.getListType() == QueryListType.CONFERENCE) {
            return createTaskSelectClauseForConferenceQueryList(queryList, columns);

        } else if (queryList.getListType() == QueryListType.TASKLIST) {
            return createTaskSelectClauseForTaskListQueryList(queryList, columns);

        } else if (Arrays.asList(QueryListType.STUDYLIST, QueryListType.LABELEDLIST).contains(queryList.getListType())) {
            return createTaskSelectClauseForQueryList(queryList);

        } else if (QUERY_LIST_TYPES_TO_SKIP.contains(queryList.getListType())) {
            log.info("Skipping a list (" + queryList.getCode() + ") of type " + queryList.getListType());
            return new AoSelectClause();

        } else {
            if (queryList.isRemote())
                return new AoSelectClause();
            else
                throw new RuntimeException("Unsupported listtype: " + queryList.getListType());
        }
    }

    /**
     * The order is the image-download part, then ensuring the TASKLIST manufacturer default, then
     * the list's configured columns resolved against columnDefinitions. The default is ensured
     * before createListSelectClause runs, because that method may fall back to manufacturer-level
     * configuration for TASKLIST.
     */
    private AoSelectClause createTaskSelectClauseForTaskListQueryList(QueryList queryList, List<ColumnDefinition> columnDefinitions) {
        AoSelectClause taskSelectClause = new AoSelectClause();
        taskSelectClause.append(getClauseForTaskDownloadImages(queryList));

        selectClauseHelper.setManufacturerDefaultIfNeeded(QueryListType.TASKLIST);
        taskSelectClause.append(listSelectClauseProvider.createListSelectClause(queryList, columnDefinitions));
        return taskSelectClause;
    }

    /**
     * Study and labeled lists add no column parts to the task clause, only the image-download
     * part; they also ensure the manufacturer default for their own type.
     */
    private AoSelectClause createTaskSelectClauseForQueryList(QueryList queryList) {
        AoSelectClause selectClause = getClauseForTaskDownloadImages(queryList);

        selectClauseHelper.setManufacturerDefaultIfNeeded(queryList.getListType());
        return selectClause;
    }

    /**
     * Conference task lists get the conference miscellaneous task parts and the conference session
     * parts ahead of the image-download and column parts.
     */
    private AoSelectClause createTaskSelectClauseForConferenceQueryList(QueryList queryList, List<ColumnDefinition> columns) {
        AoSelectClause taskSelectClause = new AoSelectClause();

        taskSelectClause.appendWithDelimiter(selectClauseHelper.getMiscellaneousTaskSelectClause(QueryListType.CONFERENCE));
        taskSelectClause.appendWithDelimiter(ConferenceSelectClause.TASK_CONFERENCE_SESSION_SELECTEDCLAUSE);
        taskSelectClause.append(getClauseForTaskDownloadImages(queryList));

        selectClauseHelper.setManufacturerDefaultIfNeeded(QueryListType.CONFERENCE);

        taskSelectClause.append(listSelectClauseProvider.createListSelectClause(queryList, columns));
        return taskSelectClause;
    }

    /**
     * Returns the task prefetch parts only when both the global setting and the list's own
     * download flag are true. For example, with the setting on but isDownloadImages() false, the
     * result is an empty clause.
     */
    private AoSelectClause getClauseForTaskDownloadImages(QueryList queryList) {
        if (isAutomaticImageDownloadEnabled() && queryList.isDownloadImages()) {
            return selectClauseHelper.createSelectClauseForTaskDownloadImages();
        }
        return new AoSelectClause();
    }

    /**
     * A category without a composite list contributes nothing. Otherwise its columns are resolved
     * as a TASKLIST, after the TASKLIST manufacturer default has been ensured.
     */
    private AoSelectClause createTaskSelectClause(CompositeList compositeList, List<ColumnDefinition> columnDefinitions) {
        if (compositeList == null) return new AoSelectClause();

        selectClauseHelper.setManufacturerDefaultIfNeeded(QueryListType.TASKLIST);
        return listSelectClauseProvider.createListSelectClause(compositeList, columnDefinitions);
    }

    /**
     * The composite list adds no study columns here; its presence only ensures the TASKLIST
     * manufacturer default. Study lists are matched against studyColumnDefs, and labeled lists
     * against CollListColumnDefs.
     */
    AoSelectClause handleCategoryForStudy(WorkschemaCategory category, List<ColumnDefinition> studyColumnDefs, List<ColumnDefinition> CollListColumnDefs) {
        if (category.getCompositeList() != null)
            selectClauseHelper.setManufacturerDefaultIfNeeded(QueryListType.TASKLIST);

        AoSelectClause studySelectClause = new AoSelectClause();
        for (QueryList queryList : category.getQueryListsCopy())
            studySelectClause.append(getStudyQueryClause(queryList, studyColumnDefs, CollListColumnDefs));
        return studySelectClause;
    }

    /**
     * Uses the same dispatch as getTaskQueryClause, but here the column parts go to STUDYLIST and
     * LABELEDLIST, each with its own column definitions. CONFERENCE and TASKLIST add only study
     * miscellaneous or image-download parts. Unknown local types throw in the same way.
     */
    private AoSelectClause getStudyQueryClause(QueryList queryList, List<ColumnDefinition> studyColumnDefs, List<ColumnDefinition> collectionColumnDefs) {
        if (queryList.getListType() == QueryListType.CONFERENCE) {
            return addStudySelectClauseConference(queryList);

        } else if (QueryListType.STUDYLIST == queryList.getListType()) {
            return addStudySelectClauseForStudyOrLabeledList(queryList, studyColumnDefs);

        } else if (QueryListType.LABELEDLIST == queryList.getListType()) {
            return addStudySelectClauseForStudyOrLabeledList(queryList, collectionColumnDefs);

        } else if (QueryListType.TASKLIST == queryList.getListType()) {
            return addTaskStudySelectClause(queryList);

        } else if (QUERY_LIST_TYPES_TO_SKIP.contains(queryList.getListType())) {
            log.info("Skipping a list (" + queryList.getCode() + ") of type " + queryList.getListType());
            return new AoSelectClause();

        } else {
            if (queryList.isRemote())
                return new AoSelectClause();
            else
                throw new RuntimeException("Unsupported listtype: " + queryList.getListType());
        }
    }

    /**
     * Adds the image-download part first. The manufacturer default for the list's type is then
     * ensured before the columns are resolved.
     */
    private AoSelectClause addStudySelectClauseForStudyOrLabeledList(QueryList queryList, List<ColumnDefinition> columnDefinitions) {
        AoSelectClause studySelectClause = new AoSelectClause();
        studySelectClause.append(createClauseForStudyDownloadImages(queryList));

        selectClauseHelper.setManufacturerDefaultIfNeeded(queryList.getListType());
        studySelectClause.append(listSelectClauseProvider.createListSelectClause(queryList, columnDefinitions));
        return studySelectClause;
    }

    /**
     * Conference lists add the general study miscellaneous parts and the study image-download
     * part, but no configured columns.
     */
    private AoSelectClause addStudySelectClauseConference(QueryList queryList) {
        AoSelectClause studySelectClause = new AoSelectClause();

        studySelectClause.appendWithDelimiter(selectClauseHelper.getMiscelaneousStudySelectClause());
        studySelectClause.append(createClauseForStudyDownloadImages(queryList));

        selectClauseHelper.setManufacturerDefaultIfNeeded(QueryListType.CONFERENCE);
        return studySelectClause;
    }

    /**
     * Task lists add only the study image-download part to the study clause, along with ensuring
     * the TASKLIST default.
     */
    private AoSelectClause addTaskStudySelectClause(QueryList queryList) {
        AoSelectClause clauseForStudyDownloadImages = createClauseForStudyDownloadImages(queryList);
        selectClauseHelper.setManufacturerDefaultIfNeeded(QueryListType.TASKLIST);

        return clauseForStudyDownloadImages;
    }

    /**
     * Gives the study prefetch parts under the same two conditions as
     * getClauseForTaskDownloadImages; otherwise it returns an empty clause.
     */
    private AoSelectClause createClauseForStudyDownloadImages(QueryList queryList) {
        if (isAutomaticImageDownloadEnabled() && queryList.isDownloadImages()) {
            return selectClauseHelper.createSelectClauseForStudyDownloadImages();
        }
        return new AoSelectClause();
    }

    /**
     * Reads the setting through the helper on the first call and returns the cached value after
     * that, so a later change to the setting is not seen by this instance.
     */
    boolean isAutomaticImageDownloadEnabled() {
        if (isAutomaticImageDownloadEnabled == null) {
            isAutomaticImageDownloadEnabled = selectClauseHelper.isAutomaticImageDownloadEnabled();
        }
        return isAutomaticImageDownloadEnabled;
    }

}
