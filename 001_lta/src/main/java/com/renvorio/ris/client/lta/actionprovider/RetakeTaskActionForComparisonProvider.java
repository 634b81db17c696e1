/*
 * Offers a retake-for-comparison action on the diagnostic desktop when a requested procedure is
 * selected. getRetakeAction replaces the selected procedure with one of its reading tasks in the
 * InProgress or Pending state. It then hands that task to the inherited retake flow. That flow
 * matches cached actions against RETAKE_COMPARISON, uses this class's hasValidState for the state
 * check and builds the action through this class's createRetakeAction, so every action it returns
 * is flagged for comparison.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.retake.RetakeAction;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.model.identity.Responsible;
import com.renvorio.ris.client.workflow.model.identity.UserResponsible;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.cycling.requestedprocedure.RequestedProcedureHelper;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.actionprovider.TaskAction;
import com.renvorio.ris.common.workflow.task.State;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class RetakeTaskActionForComparisonProvider extends RetakeTaskActionProvider {

    // the following methods adapt the generic action from the super class to the diagnostic desktop

    @Override
    protected ActionIdentifier getActionIdentifier() {
        return ActionIdentifier.RETAKE_COMPARISON;
    }

    /**
     * A selection that is already a task is not passed through. getTask turns anything other than
     * a single requested procedure into an empty list, and the parent skips an empty selection, so
     * no action results.
     */
    @Override
    public Optional<RetakeAction> getRetakeAction(List<DynamicClientModelObject> selection, ActionContext actionContext,
                                                  ActionCategory usage) {

        return super.getRetakeAction(getTask(selection), actionContext, usage);
    }

    private List<DynamicClientModelObject> getTask(List<DynamicClientModelObject> selection) {
        if (selection == null || selection.size() != 1 || !(selection.get(0) instanceof RequestedProcedure)) {
            return Collections.emptyList();
        }
        RequestedProcedure rp = (RequestedProcedure) selection.get(0);

        // The helper returns a Set, so when several reading tasks match, the one findFirst picks
        // depends on that set's iteration order. When nothing matches, the list is empty and no
        // action is offered.
        return getActiveReadingTasksForStates(rp, State.InProgress, State.Pending).stream()
                .findFirst()
                .map(DynamicClientModelObject.class::cast)
                .map(Collections::singletonList)
                .orElse(Collections.emptyList());
    }

    private Set<TaskInstance> getActiveReadingTasksForStates(RequestedProcedure rp, State...states) {
        return RequestedProcedureHelper.getTaskInstances(rp, Collections.singletonList("reading"),
                Arrays.asList(states));
    }

    @Override
    protected RetakeAction createRetakeAction(TaskAction action, ActionContext actionContext,
                                              boolean cancelInProgressReading) {
        RetakeAction retakeAction = super.createRetakeAction(action, actionContext, cancelInProgressReading);
        retakeAction.setRetakeForComparison(true);
        return retakeAction;
    }

    /**
     * On any desktop other than the diagnostic one this returns false, so the parent's
     * taskHasCorrectState check fails there.
     */
    @Override
    protected boolean hasValidState(TaskInstance taskInstance) {
        if (DesktopId.DIAGNOSTIC_DESKTOP.isCurrent()) {
            return isAssignedToMe(taskInstance);
        }
        return false;
    }

    /**
     * True only when the task has exactly one responsible, that responsible is a UserResponsible,
     * and it matches the current performer. Tasks with zero or several responsibles, or with a
     * non-user responsible, count as not assigned.
     */
    private boolean isAssignedToMe(TaskInstance taskInstance) {
        if (taskInstance.getResponsibles().size() == 1) {
            Responsible singleResponsible = taskInstance.getResponsibles().iterator().next();
            if (singleResponsible instanceof UserResponsible) {
                return singleResponsible.isMatchingPerformer(getWorkflowContext().getCurrentPerformer());
            }
        }

        return false;
    }

    /**
     * Reads the context through an overridable method, so a subclass can supply a different
     * WorkflowContext.
     */
    protected WorkflowContext getWorkflowContext() {
        return WorkflowContext.getInstance();
    }
}
