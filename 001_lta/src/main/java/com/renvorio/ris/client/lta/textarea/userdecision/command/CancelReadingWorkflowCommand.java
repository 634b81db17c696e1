package com.renvorio.ris.client.lta.textarea.userdecision.command;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * Cancels the workflow of an addendum, QC or unsign report task: the task ends without being
 * completed and nothing follows it.
 */
public class CancelReadingWorkflowCommand extends CancelTaskCommand {

	/** The reason the task is ended with. */
	public static final String REASON = "cancelWorkflow"; //$NON-NLS-1$

	public CancelReadingWorkflowCommand(TaskInstance taskInstance, ActionContext actionContext) {
		super(taskInstance, REASON, actionContext);
	}
}
