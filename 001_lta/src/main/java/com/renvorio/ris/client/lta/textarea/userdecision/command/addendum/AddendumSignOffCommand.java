package com.renvorio.ris.client.lta.textarea.userdecision.command.addendum;

import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * Signs off the addendum of an addendum reading task: the addendum written goes with the task, signed, and the task is completed.
 */
public class AddendumSignOffCommand extends CompleteTaskWithReportCommand {

	/** The decision the task is completed with. */
	public static final String DECISION = "signoff"; //$NON-NLS-1$

	public AddendumSignOffCommand(TaskInstance taskInstance) {
		super(taskInstance, true, true);
	}

	@Override
	protected String getDecision() {
		return DECISION;
	}
}
