/*
 * Builds at most one retake action for a single selected task or requested procedure, taking the
 * underlying action from a per-context action cache. getActions calls getRetakeAction, which first
 * runs needSkip to check desktop, usage and selection, then branches on the selected object's
 * type: tasks go through createTaskAction, non-external procedures through
 * createRequestedProcedureAction. Both paths keep the first cached action whose identifier matches
 * getActionIdentifier and wrap it in a RetakeAction. The protected hooks let a subclass reuse this
 * flow with its own identifier, state rules and action creation.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.retake.RetakeAction;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.actionprovider.RequestedProcedureAction;
import com.renvorio.ris.common.actionprovider.TaskAction;
import com.renvorio.ris.common.workflow.model.task.ActivityName;
import com.renvorio.ris.common.workflow.task.State;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.Action;

public class RetakeTaskActionProvider implements IModelObjectActionProvider {

    @Override
    public List<Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext,
            ActionCategory usage) {
        List<DynamicClientModelObject> selection = dataProvider.getSelection();

        // An empty Optional becomes an empty list, so callers get zero or one Swing action.
        return getRetakeAction(selection, actionContext, usage)
                .map(ActionUtilities::convertToSwingAction)
                .map(Collections::singletonList)
                .orElse(Collections.emptyList());
    }

    public Optional<RetakeAction> getRetakeAction(List<DynamicClientModelObject> selection,
                                                  ActionContext actionContext, ActionCategory usage) {
        if (needSkip(selection, actionContext, usage)) {
            return Optional.empty();
        }

        // needSkip has already ensured the selection holds exactly one element that is a procedure
        // or a task, so only the first element is inspected here.
        if (selection.get(0) instanceof TaskInstance) {
            return createTaskAction(actionContext, selection);
        } else if (selection.get(0) instanceof RequestedProcedure) {
            RequestedProcedure requestedProcedure = (RequestedProcedure) selection.get(0);
            // External procedures are rejected here because needSkip accepts any single requested
            // procedure.
            if (requestedProcedure.isExternal()) {
                return Optional.empty();
            }
            return createRequestedProcedureAction(actionContext, requestedProcedure);
        }
        return Optional.empty();
    }

    private Optional<RetakeAction> createTaskAction(ActionContext actionContext,
                                                    List<DynamicClientModelObject> selection) {
        TaskInstance taskInstance = (TaskInstance) selection.get(0);
        // The cancel flag is true only when the task passes the general state check. A task let
        // through by needSkip only as a completed acquisition gets false.
        boolean cancelInProgressTask = taskHasCorrectState(taskInstance);
        Set<TaskAction> actions = getTaskActionsInCache(actionContext, taskInstance);

        // Cached actions are accepted for the reading, report approval and acquisition activities,
        // and the first one the stream yields wins. No match means no action.
        return actions.stream()
                .filter(action -> filterAction("reading", action)
                        || filterAction("report approval", action)
                        || filterAction("acquisition", action))
                .findFirst()
                .map(action -> createRetakeAction(action, actionContext, cancelInProgressTask));
    }

    /**
     * Builds the helper's predicate from the current identifier, so a subclass that overrides
     * getActionIdentifier changes which cached actions match.
     */
    private boolean filterAction(String activityName, TaskAction taskAction) {
        return ActionProviderHelper.filterAction(getActionIdentifier(), activityName).test(taskAction);
    }

    protected Set<TaskAction> getTaskActionsInCache(ActionContext actionContext, TaskInstance taskInstance) {
        return ActionProviderHelper.instance().getSingleSelectionActionInCache(taskInstance,
                actionContext.getCacheName());
    }

    private Optional<RetakeAction> createRequestedProcedureAction(ActionContext actionContext,
                                                                  RequestedProcedure requestedProcedure) {
        Set<RequestedProcedureAction> actions =
                getRequestedProcedureActionsInCache(requestedProcedure, actionContext);

        // Procedure actions are matched on the identifier alone, with a null activity name passed
        // to the helper.
        return actions.stream()
                .filter(action -> ActionProviderHelper.filterAction(getActionIdentifier(), null).test(action))
                .findFirst()
                .map(action -> createRetakeAction(action, actionContext));
    }

    protected Set<RequestedProcedureAction> getRequestedProcedureActionsInCache(
                                                 RequestedProcedure requestedProcedure, ActionContext actionContext) {

        return ActionProviderHelper.instance().getSingleSelectionActionInCache(requestedProcedure,
                actionContext.getCacheName());
    }

    protected RetakeAction createRetakeAction(TaskAction action, ActionContext actionContext,
                                              boolean cancelInProgressReading) {
        return new RetakeAction(action, actionContext, cancelInProgressReading);
    }

    /**
     * Actions started from a procedure never cancel an in-progress reading.
     */
    protected RetakeAction createRetakeAction(RequestedProcedureAction action, ActionContext actionContext) {
        return new RetakeAction(action, actionContext, false);
    }

    protected ActionIdentifier getActionIdentifier() {
        return ActionIdentifier.RETAKE;
    }

    /**
     * Returns true to suppress the action. A selection of two items, or of one object that is
     * neither a procedure nor a task, is always skipped.
     */
    private boolean needSkip(List<DynamicClientModelObject> selection, ActionContext actionContext,
            ActionCategory usage) {
        if (!isValidForDd(actionContext, usage) && !isValidForTd(actionContext, usage)) {
            return true;
        }
        if (selection == null || selection.isEmpty()) {
            return true;
        }
        if (selection.size() == 1) {
            if (selection.get(0) instanceof RequestedProcedure) {
                return false;
            }
            if (selection.get(0) instanceof TaskInstance) {
                TaskInstance taskInstance = (TaskInstance) selection.get(0);
                return (!taskHasCorrectState(taskInstance) && !acquisitionTaskHasCorrectState(taskInstance));
            }
        }
        return true;
    }

    /**
     * The diagnostic desktop accepts only primary usage inside the text area.
     */
    protected boolean isValidForDd(ActionContext actionContext, ActionCategory usage) {
        return DesktopId.DIAGNOSTIC_DESKTOP.isCurrent() && actionContext.isTextArea()
                && ActionCategory.PRIMARY == usage;
    }

    /**
     * On the technologist desktop the accepted usage depends on placement: MIDDLE inside the text
     * area, PRIMARY everywhere else.
     */
    private boolean isValidForTd(ActionContext actionContext, ActionCategory usage) {
        return DesktopId.TECHNOLOGIST_DESKTOP.isCurrent()
                && (actionContext.isTextArea() ? ActionCategory.MIDDLE == usage : ActionCategory.PRIMARY == usage);
    }

    /**
     * Lets a completed acquisition task through needSkip even when taskHasCorrectState fails.
     */
    private boolean acquisitionTaskHasCorrectState(TaskInstance taskInstance) {
    	return taskInstance.isActivity("acquisition") && State.Completed == taskInstance.getState();
    }

    /**
     * All three conditions must hold: an eligible activity name, no activity context, and the
     * desktop-specific hasValidState, which subclasses may replace.
     */
    private boolean taskHasCorrectState(TaskInstance taskInstance) {
        return ActivityName.isEligibleForRetake(taskInstance.getActivityName())
                && taskInstance.getActivityContext() == null && hasValidState(taskInstance);
    }

    /**
     * The diagnostic desktop requires that the current user started the task. The technologist
     * desktop requires that the task has not ended. Any other desktop rejects the task.
     */
    protected boolean hasValidState(TaskInstance taskInstance) {
        if (DesktopId.DIAGNOSTIC_DESKTOP.isCurrent()) {
            return taskInstance.isStartedByCurrentUser();
        } else if (DesktopId.TECHNOLOGIST_DESKTOP.isCurrent()) {
            return !taskInstance.hasEnded();
        }
        return false;
    }
}
