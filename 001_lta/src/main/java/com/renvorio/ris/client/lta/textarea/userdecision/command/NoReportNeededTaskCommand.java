package com.renvorio.ris.client.lta.textarea.userdecision.command;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.command.ExplicitTaskCommandCallback;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * Completes a reading task without report ("no report needed"); nothing follows it.
 */
public class NoReportNeededTaskCommand extends CompleteTaskWithReportCommand {

	/** The decision the task is completed with. */
	public static final String DECISION = "noReport"; //$NON-NLS-1$

	public NoReportNeededTaskCommand(TaskInstance taskInstance, ActionContext actionContext) {
		super(taskInstance, new ExplicitTaskCommandCallback(), false, false, actionContext);
	}

	@Override
	protected String getDecision() {
		return DECISION;
	}

	@Override
	public boolean hasNextTask() {
		return false;
	}
}
