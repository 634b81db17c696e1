package com.renvorio.ris.client.lta.textarea.userdecision.command.addendum;

import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * Saves the addendum of an addendum reading task and sends it to be signed later: the task is completed and a report approval task follows.
 */
public class AddendumToApprovalCommand extends CompleteTaskWithReportCommand {

	/** The decision the task is completed with. */
	public static final String DECISION = "approval"; //$NON-NLS-1$

	public AddendumToApprovalCommand(TaskInstance taskInstance) {
		super(taskInstance, true, false);
	}

	@Override
	protected String getDecision() {
		return DECISION;
	}
}
