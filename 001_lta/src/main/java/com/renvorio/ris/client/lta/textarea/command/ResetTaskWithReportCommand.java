package com.renvorio.ris.client.lta.textarea.command;

import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.TaskData;
import com.renvorio.ris.client.workflow.command.ExplicitTaskCommandCallback;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * Resets the task and keeps the report written so far with it, as an intermediate report, for
 * whoever takes the task next.
 */
public class ResetTaskWithReportCommand extends ResetTaskCommand {

	public ResetTaskWithReportCommand(TaskInstance taskInstance, ActionContext actionContext) {
		super(taskInstance, new ExplicitTaskCommandCallback(), actionContext);
	}

	@Override
	protected TaskData createTaskData() {
		taskInstance.getDataMap().putAll(
				CommandHelper.prepareIntermediateReportSaving(taskInstance, ReportingContext.getEditableReportEditor()));
		return super.createTaskData();
	}
}
