package com.renvorio.ris.client.lta.textarea.command;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.command.ExplicitTaskCommandCallback;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.model.task.ActivityName;

/**
 * Creates the command that resets a task: a reading task keeps the report written so far, other
 * tasks are reset as they are.
 */
public class ResetCommandFactory {

	public ResetTaskCommand create(TaskInstance taskInstance, ActionContext actionContext) {
		if (ActivityName.isReadingTask(taskInstance.getActivityName())) {
			return new ResetTaskWithReportCommand(taskInstance, actionContext);
		}
		return new ResetTaskCommand(taskInstance, new ExplicitTaskCommandCallback(), actionContext);
	}
}
