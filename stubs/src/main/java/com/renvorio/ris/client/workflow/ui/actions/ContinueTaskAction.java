/*
 * Stand-in for the host platform's continue action (workflow.ui.actions): opens tasks the current user has
 * started, to go on working on them.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import java.util.List;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

public class ContinueTaskAction extends AbstractOpenTaskAction {

	public ContinueTaskAction(List<TaskInstance> tasks, ActionContext actionContext) {
		super("task.continue", Messages.ContinueTaskAction_label, "128_workflow-forward", tasks, actionContext);
	}

	@Override
	protected boolean canHandle(TaskInstance task) {
		return task.isStartedByCurrentUser();
	}
}
