package com.renvorio.ris.client.lta.textarea.userdecision.command.approval;

import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * Sends the report of a report approval task back to the correctionist: the task is completed and a correction task of its studies follows.
 */
public class ApprovalToCorrectionCommand extends CompleteTaskWithReportCommand {

	/** The decision the task is completed with. */
	public static final String DECISION = "correction"; //$NON-NLS-1$

	public ApprovalToCorrectionCommand(TaskInstance taskInstance) {
		super(taskInstance, true, false);
	}

	@Override
	protected String getDecision() {
		return DECISION;
	}
}
