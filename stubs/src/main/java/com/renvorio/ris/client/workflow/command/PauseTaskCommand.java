/*
 * Stand-in for the host platform's pause command (workflow.command): stops working on a started task; the task
 * waits, assigned to its performer, who can resume it.
 */
package com.renvorio.ris.client.workflow.command;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.services.TaskLifecycle;

public class PauseTaskCommand extends TaskCommand {

	public PauseTaskCommand(TaskInstance taskInstance, ActionContext actionContext) {
		this(taskInstance, actionContext, null);
	}

	public PauseTaskCommand(TaskInstance taskInstance, ActionContext actionContext, ExplicitTaskCommandCallback callback) {
		super(taskInstance, actionContext, callback);
	}

	@Override
	protected TaskInstance performAction() {
		return TaskLifecycle.pause(taskInstance);
	}
}
