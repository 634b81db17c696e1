package com.renvorio.ris.client.lta.textarea.actions;

import com.renvorio.ris.client.lta.textarea.command.ResetTaskCommand;
import com.renvorio.ris.client.lta.textarea.userdecision.action.WorkflowAction;

/**
 * Resets the task shown: the current user gives it back to its responsibles.
 */
public class ResetTaskAction extends WorkflowAction {

	private static final long serialVersionUID = 1L;

	public ResetTaskAction(ResetTaskCommand command) {
		super("task.reset", Messages.ResetTaskAction_Label, 11, "2067_reset", "2067_reset", "reset", command, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				Messages.ResetTaskAction_Tooltip);
	}
}
