/*
 * Stand-in for the host platform's start action (workflow.ui.actions): starts waiting tasks for the current user
 * and opens them.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import java.util.List;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.model.identity.Performer;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

public class StartTaskAction extends AbstractOpenTaskAction {

	public StartTaskAction(List<TaskInstance> tasks, ActionContext actionContext) {
		super("task.start", Messages.StartTaskAction_label, "128_workflow-forward", tasks, actionContext);
	}

	@Override
	protected boolean canHandle(TaskInstance task) {
		Performer me = WorkflowContext.getInstance().getCurrentPerformer();
		return task.canStart(me) || task.canResume(me) || task.isStartedByCurrentUser();
	}
}
