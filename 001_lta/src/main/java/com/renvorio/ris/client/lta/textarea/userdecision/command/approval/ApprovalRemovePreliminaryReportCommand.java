package com.renvorio.ris.client.lta.textarea.userdecision.command.approval;

import com.renvorio.ris.client.lta.textarea.userdecision.command.CancelTaskCommand;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.command.IgnoreTaskCommand;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * Removes the preliminary report of a report approval task: the task ends without being completed, its report is dropped and its studies go back to reading.
 */
public class ApprovalRemovePreliminaryReportCommand extends IgnoreTaskCommand {

	private final TaskInstance taskInstance;

	public ApprovalRemovePreliminaryReportCommand(TaskInstance taskInstance) {
		super(taskInstance);
		this.taskInstance = taskInstance;
	}

	@Override
	protected boolean internalExecute() {
		return new CancelTaskCommand(taskInstance, CancelTaskCommand.REPORT_REMOVE, ActionContext.textArea()).executeCancel();
	}
}
