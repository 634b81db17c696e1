package com.renvorio.ris.client.lta.textarea.userdecision.command.reading;

import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * Sends the report of a reading task to the correctionist: the task is completed with its report and a correction task of its studies follows.
 */
public class ReadingToCorrectionCommand extends CompleteTaskWithReportCommand {

	/** The decision the task is completed with. */
	public static final String DECISION = "correction"; //$NON-NLS-1$

	public ReadingToCorrectionCommand(TaskInstance taskInstance) {
		super(taskInstance, true, false);
	}

	@Override
	protected String getDecision() {
		return DECISION;
	}
}
