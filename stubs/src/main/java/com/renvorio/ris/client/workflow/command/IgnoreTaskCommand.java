/*
 * Stand-in for the host platform's ignore command (workflow.command): ends a task without its outcome (e.g. the
 * report of the task is removed).
 */
package com.renvorio.ris.client.workflow.command;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.services.TaskLifecycle;

public class IgnoreTaskCommand extends TaskCommand {

	public IgnoreTaskCommand(TaskInstance taskInstance) {
		this(taskInstance, null, null);
	}

	public IgnoreTaskCommand(TaskInstance taskInstance, ActionContext actionContext, ExplicitTaskCommandCallback callback) {
		super(taskInstance, actionContext, callback);
	}

	@Override
	protected TaskInstance performAction() {
		return TaskLifecycle.ignore(taskInstance);
	}
}
