package com.renvorio.ris.client.lta.textarea.actions;

import com.renvorio.ris.client.lta.textarea.userdecision.action.WorkflowAction;
import com.renvorio.ris.client.workflow.command.PauseTaskCommand;

/**
 * Pauses the task shown: the current user keeps it, with the report written so far, but stops
 * working on it for now.
 */
public class PauseTaskAction extends WorkflowAction {

	private static final long serialVersionUID = 1L;

	public PauseTaskAction(PauseTaskCommand command) {
		super("task.pause", Messages.PauseTaskAction_Label, 10, "2066_pause", "2066_pause", "pause", command, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				Messages.PauseTaskAction_Tooltip);
	}
}
