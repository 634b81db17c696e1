package com.renvorio.ris.client.lta.textarea.userdecision.command;

import com.renvorio.ris.client.lta.textarea.command.AbstractTaskCommand;
import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.lta.textarea.reporting.editors.IReportEditor;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.TaskData;
import com.renvorio.ris.client.workflow.command.ExplicitTaskCommandCallback;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

import java.util.concurrent.Callable;

/**
 * Ends a task without completing it, for a reason: the server ends it as failed (a removed report
 * sends the studies of a report approval back to reading). The report being written for the task
 * is dropped.
 */
public class CancelTaskCommand extends AbstractTaskCommand {

	/** The reason of a removed preliminary report. */
	public static final String REPORT_REMOVE = "reportRemove"; //$NON-NLS-1$

	private final String reason;

	public CancelTaskCommand(TaskInstance taskInstance, String reason, ActionContext actionContext) {
		super(taskInstance, new ExplicitTaskCommandCallback(), actionContext);
		this.reason = reason;
	}

	/** Ends the task now; false when the call could not be made. */
	public boolean executeCancel() {
		return internalExecute();
	}

	@Override
	protected boolean performInternalExecute() {
		IReportEditor reportEditor = ReportingContext.getEditableReportEditor();
		if (reportEditor != null && actionContext.isTextArea()) {
			reportEditor.clear();
		}
		return super.performInternalExecute();
	}

	@Override
	protected Callable<TaskActionResult> createRemoteCallable(TaskData taskData) {
		return new CancelTaskRemoteCallable(taskInstance.getActivityName(), taskData.getTargetedTaskData(), reason);
	}
}
