/*
 * Stand-in for the host platform's assign-to-me action (workflow.ui.actions): assigns the tasks to the current user.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import java.util.List;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.assignment.AssignmentData;

public class AssignToMeAction extends AbstractAssignAction {

	public AssignToMeAction(List<TaskInstance> tasks, String label, String icon, ActionContext actionContext) {
		super("task.assignToMe", label, icon, tasks, actionContext);
	}

	@Override
	protected boolean canHandle(TaskInstance task) {
		return !task.hasEnded() && !task.isStartedByCurrentUser()
				&& !(task.isPendingForCurrentUser() && task.getResponsibles().size() == 1
						&& task.getResponsibles().get(0).isMatchingPerformer(WorkflowContext.getInstance().getCurrentPerformer()));
	}

	@Override
	protected void performOnTasks(Object source) {
		assignAll(AssignmentData.assignToMe());
	}
}
