/*
 * Picks the single Swing action (resume, continue or start) to offer for a selection of task
 * instances, or none. canProceed refuses selections where any task is processing, and selections
 * that have both a provider code and a task with an activity context. getActionsFromFiltered tries
 * resume, then continue, then start, and returns the first that applies as a one-element list
 * converted by convertToSwingAction. Every permission query goes through ActionProviderUtil's
 * builder with the shared actionContext.
 */
package com.renvorio.ris.client.lta.actionprovider.resumecontinue;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.lta.actionprovider.ActionCreatorForTasks;
import com.renvorio.ris.client.lta.actionprovider.ActionProviderUtil;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * Creator class for resume, continue and start actions of ris tasks.
 */
class ResumeContinueStartActionCreatorForTasks extends ActionCreatorForTasks {

	/**
	 * Turns the created workspace action into the Swing action that getActionsFromFiltered
	 * returns.
	 */
	private final Function<Action, javax.swing.Action> convertToSwingAction;
	private final ActionProviderUtil actionProviderUtil;
	private final ActionCreatorForResumeContinue actionCreatorForResumeContinue;

	ResumeContinueStartActionCreatorForTasks(
			Function<Action, javax.swing.Action> convertToSwingAction,
			ActionProviderUtil instance,
			ActionCreatorForResumeContinue actionCreatorForResumeContinue,
			ActionContext aContext) {
		super(aContext);
		this.convertToSwingAction = convertToSwingAction;
		actionProviderUtil = instance;
		this.actionCreatorForResumeContinue = actionCreatorForResumeContinue;
	}

	@Override
	protected boolean canProceed(List<TaskInstance> taskInstances) {
		// A processing task cannot be resumed, continued or started, so the selection is refused
		// before the provider code is looked at.
		if (hasProcessingTask(taskInstances)) {
			return false;
		}
		String providerCode = TaskInstance.getProviderCodeFromList(taskInstances);
		// The selection passes when there is no provider code or no task has an activity context;
		// a provider code plus one task with a context gives false.
		return providerCode == null || !hasActivityContext(taskInstances);
	}

	private boolean hasActivityContext(List<TaskInstance> taskInstances) {
		// An empty list gives false.
		return taskInstances.stream().map(TaskInstance::getActivityContext).anyMatch(Objects::nonNull);
	}

	@Override
	protected List<javax.swing.Action> getActionsFromFiltered(List<TaskInstance>
																	  aTaskInstances) {
		// Check "Resume" action creation possibility
		if(needActionCreation(aTaskInstances, ActionIdentifier.RESUME)){
			// Resume wins: if it is allowed for the whole list it is the only action offered, even
			// when continue or start would also be allowed.
			return actionCreatorForResumeContinue.createResumeTaskAction(aTaskInstances, actionContext)
					.map(convertToSwingAction)
					.map(Collections::singletonList)
					.orElse(Collections.emptyList());
		}
		// Check "Continue" action creation possibility
		if (!actionContext.isTextArea() && needActionCreation(aTaskInstances, ActionIdentifier.CONTINUE)) {
			// Continue is never offered in the text area; there the selection falls through to the
			// start check.
			return actionCreatorForResumeContinue.createContinueTaskAction(aTaskInstances, actionContext)
					.map(convertToSwingAction)
					.map(Collections::singletonList)
					.orElse(Collections.emptyList());
		}
		// Check "Start" action creation possibility
		if (canStartTask(aTaskInstances)) {
			// Outside the text area this also covers lists that mix resumable, continuable and
			// startable tasks (see canStartTask).
			return actionCreatorForResumeContinue.createStartTaskAction(aTaskInstances, actionContext)
					.map(convertToSwingAction)
					.map(Collections::singletonList)
					.orElse(Collections.emptyList());
		}
		return Collections.emptyList();
	}

	private boolean needActionCreation(List<? extends DynamicClientModelObject>
											   taskList, ActionIdentifier identifier) {
		 // The query is built for the whole list as one selection, not task by task.
		 return actionProviderUtil.canPerformAction(actionProviderUtil.Builder()
				.selections(taskList)
				.actionContext(actionContext)
				.actionIdentifier(identifier));
	}

	private boolean hasProcessingTask(List<TaskInstance> taskInstances) {
		return taskInstances.stream().anyMatch(task -> ProcessingContext.getInstance().isProcessing(task));
	}

    private boolean canStartTask(List<? extends DynamicClientModelObject> taskList) {
        // In the text area START must be allowed for the whole selection; elsewhere each task
        // alone must allow resume, continue or start, and an empty list passes allMatch.
        if (actionContext.isTextArea()) {
            return needActionCreation(taskList, ActionIdentifier.START);
        } else {
            return taskList.stream().allMatch(task -> canPerformAction(task));
        }
    }

    private boolean canPerformAction(DynamicClientModelObject task) {
         // Checks one task for resume, then continue, then start; the || chain stops at the first
         // allowed identifier.
         return actionProviderUtil.canPerformAction(actionProviderUtil.Builder()
                .selection(task)
                .actionContext(actionContext)
                .actionIdentifier(ActionIdentifier.RESUME))
                || actionProviderUtil.canPerformAction(actionProviderUtil.Builder()
                .selection(task)
                .actionContext(actionContext)
                .actionIdentifier(ActionIdentifier.CONTINUE))
                 || actionProviderUtil.canPerformAction(actionProviderUtil.Builder()
                .selection(task)
                .actionContext(actionContext)
                .actionIdentifier(ActionIdentifier.START));
    }

}
