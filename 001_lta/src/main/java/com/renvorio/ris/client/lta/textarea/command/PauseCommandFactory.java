package com.renvorio.ris.client.lta.textarea.command;

import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.command.PauseTaskCommand;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * Creates the command that pauses a task. When it is executed, the report written so far goes with
 * the task as an intermediate report, so the task is resumed with it.
 */
public class PauseCommandFactory {

	public PauseTaskCommand create(final TaskInstance taskInstance, ActionContext actionContext) {
		return new PauseTaskCommand(taskInstance, actionContext) {
			@Override
			protected boolean internalExecute() {
				taskInstance.getDataMap().putAll(
						CommandHelper.prepareIntermediateReportSaving(taskInstance, ReportingContext.getEditableReportEditor()));
				return super.internalExecute();
			}
		};
	}
}
