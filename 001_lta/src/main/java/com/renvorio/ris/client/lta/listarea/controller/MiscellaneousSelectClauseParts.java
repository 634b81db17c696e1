/*
 * Builds the select clause strings that name which related attributes are loaded with tasks and
 * studies. Each method fills a type info object through chained add calls and renders it with
 * toString.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.ris.client.lta.conference.ConferenceSelectClause;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.CycleListDataAdapter;
import com.renvorio.ris.client.platform.desktop.DesktopIntegration;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.TaskConferenceSessionLinkTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workschema.QueryListType;

public class MiscellaneousSelectClauseParts {
    
    /**
     * Creates a new type info on each call, so clauses never accumulate across calls. PACS study
     * details of linked procedures are added only while desktop integration is active.
     */
    public static String getTaskSelectClause(QueryListType contentType) {    
        RisTaskInstanceTypeInfo taskTypeInfo = new RisTaskInstanceTypeInfo();
        taskTypeInfo.addTaskType().addActivity().addLocalisedDisplay();
        taskTypeInfo.addActivityContext().addLocalisedDisplay();
        taskTypeInfo.addResponsibles().asAssignmentGroupResponsibleTypeInfo().addAssignmentGroup();
        taskTypeInfo.addResponsibles().asUserResponsibleTypeInfo().addUser().addPerson().addName();
        taskTypeInfo.addResponsibles().asUserResponsibleTypeInfo().addUser().addPerson().addMaidenName();
    
        //TODO decouple from cycle list imports
        CycleListDataAdapter.addExtraTaskSelectClause(taskTypeInfo);
        // The conference session link is filled separately by ConferenceSelectClause and then
        // attached to the task type info.
        TaskConferenceSessionLinkTypeInfo taskConfSessionLinkTypeInfo = new TaskConferenceSessionLinkTypeInfo();
        ConferenceSelectClause.addTaskConfSessionLinkSelectedClause(taskConfSessionLinkTypeInfo);
        taskTypeInfo.addTaskConferenceSessionLink(taskConfSessionLinkTypeInfo);

        if (DesktopIntegration.isActive()){
            taskTypeInfo.addRequestedProcedures().addPacsStudyDetails();
        }
        return taskTypeInfo.toString();
    }
    
    public static String getStudySelectClause() {
        // Starts from an empty procedure type info and lets CycleListDataAdapter add its
        // attributes, so the clause contains only those additions.
        RequestedProcedureTypeInfo rpti = new RequestedProcedureTypeInfo();
        CycleListDataAdapter.addExtraRequestedProcedureSelectClause(rpti);
        return rpti.toString();
    }

}
