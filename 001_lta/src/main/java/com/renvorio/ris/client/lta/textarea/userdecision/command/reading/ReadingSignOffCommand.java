package com.renvorio.ris.client.lta.textarea.userdecision.command.reading;

import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * Signs off the report of a reading task: the report written goes with the task, signed, and the task is completed.
 */
public class ReadingSignOffCommand extends CompleteTaskWithReportCommand {

	/** The decision the task is completed with. */
	public static final String DECISION = "signoff"; //$NON-NLS-1$

	public ReadingSignOffCommand(TaskInstance taskInstance) {
		super(taskInstance, true, true);
	}

	@Override
	protected String getDecision() {
		return DECISION;
	}
}
