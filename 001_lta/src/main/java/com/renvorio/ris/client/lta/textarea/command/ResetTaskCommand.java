package com.renvorio.ris.client.lta.textarea.command;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.TaskData;
import com.renvorio.ris.client.workflow.command.ExplicitTaskCommandCallback;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

import java.util.concurrent.Callable;

/**
 * Resets the task: the current user gives it back, it goes to its responsibles again and is no
 * longer started. A report being written is not kept (see ResetTaskWithReportCommand).
 */
public class ResetTaskCommand extends AbstractTaskCommand {

	public ResetTaskCommand(TaskInstance taskInstance, ExplicitTaskCommandCallback callback, ActionContext actionContext) {
		super(taskInstance, callback, actionContext);
	}

	@Override
	protected Callable<TaskActionResult> createRemoteCallable(TaskData taskData) {
		return new ResetTaskRemoteCallable(taskInstance.getActivityName(), taskData.getTargetedTaskData());
	}
}
