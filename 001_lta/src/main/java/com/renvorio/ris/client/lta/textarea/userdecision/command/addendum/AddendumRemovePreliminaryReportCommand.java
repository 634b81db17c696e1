package com.renvorio.ris.client.lta.textarea.userdecision.command.addendum;

import com.renvorio.ris.client.lta.textarea.userdecision.command.CancelTaskCommand;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.command.IgnoreTaskCommand;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * Removes the preliminary addendum of an addendum reading task: the task ends without being completed and its addendum is dropped.
 */
public class AddendumRemovePreliminaryReportCommand extends IgnoreTaskCommand {

	private final TaskInstance taskInstance;

	public AddendumRemovePreliminaryReportCommand(TaskInstance taskInstance) {
		super(taskInstance);
		this.taskInstance = taskInstance;
	}

	@Override
	protected boolean internalExecute() {
		return new CancelTaskCommand(taskInstance, CancelTaskCommand.REPORT_REMOVE, ActionContext.textArea()).executeCancel();
	}
}
