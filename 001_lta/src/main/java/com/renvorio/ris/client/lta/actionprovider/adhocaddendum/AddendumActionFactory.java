/*
 * Builds the two adhoc addendum actions, create and start, for a group of requested procedures.
 * Both put the procedures' object references under the REQUESTED_PROCEDURES workflow variable and
 * hand the procedures themselves to the action as well. The methods are protected so that a
 * subclass can return customised actions.
 */
package com.renvorio.ris.client.lta.actionprovider.adhocaddendum;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.userdecision.action.CreateAddendumWorkflowAction;
import com.renvorio.ris.client.lta.textarea.userdecision.action.StartAddendumWorkflowAction;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.Action;

public class AddendumActionFactory {

    /**
     * The references are collected into a Set, so duplicate references appear once in the
     * variable. The map is fresh on each call and belongs to the new action.
     */
    protected Action createStartAddendumWorkflowAction(Collection<RequestedProcedure> requestedProcedures, ActionContext actionContext) {
        Map<String, Object> variableMap = new HashMap<>();
        variableMap.put(WorkflowVariableNames.REQUESTED_PROCEDURES.toString(),
                requestedProcedures.stream().map(DynamicClientModelObject::getObjectReference).collect(Collectors.toSet()));
        return new StartAddendumWorkflowAction(variableMap, actionContext, requestedProcedures);
    }

    /**
     * Builds the same variable map as the start variant, but returns a
     * CreateAddendumWorkflowAction.
     */
    protected Action createCreateAddendumWorkflowAction(Collection<RequestedProcedure> requestedProcedures, ActionContext actionContext) {
        Map<String, Object> variableMap = new HashMap<>();
        variableMap.put(WorkflowVariableNames.REQUESTED_PROCEDURES.toString(),
                        requestedProcedures.stream().map(DynamicClientModelObject::getObjectReference).collect(Collectors.toSet()));
        return new CreateAddendumWorkflowAction(variableMap,  actionContext, requestedProcedures);
    }
}
