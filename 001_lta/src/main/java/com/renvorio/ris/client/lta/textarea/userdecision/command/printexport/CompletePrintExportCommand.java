package com.renvorio.ris.client.lta.textarea.userdecision.command.printexport;

import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.StudyStateChangedEvent;
import com.renvorio.ris.client.workflow.command.ExplicitTaskCommandCallback;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * Completes a print and export task once its studies were printed or exported; nothing follows it.
 */
public class CompletePrintExportCommand extends CompleteTaskWithReportCommand {

	/** The decision the task is completed with. */
	public static final String DECISION = "printExport"; //$NON-NLS-1$

	public CompletePrintExportCommand(TaskInstance taskInstance, ExplicitTaskCommandCallback callback, ActionContext actionContext) {
		super(taskInstance, callback, false, false, actionContext);
	}

	@Override
	protected String getDecision() {
		return DECISION;
	}

	@Override
	public boolean hasNextTask() {
		return false;
	}

	@Override
	protected StudyStateChangedEvent.State getResultingStudyState() {
		return StudyStateChangedEvent.State.REPORTED;
	}
}
