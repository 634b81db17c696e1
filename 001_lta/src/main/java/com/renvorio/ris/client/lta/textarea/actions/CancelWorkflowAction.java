package com.renvorio.ris.client.lta.textarea.actions;

import com.renvorio.ris.client.lta.textarea.userdecision.action.WorkflowAction;
import com.renvorio.ris.client.lta.textarea.userdecision.command.CancelReadingWorkflowCommand;

/**
 * Cancels the workflow of the task shown (addendum, QC, unsign report): the task ends without being
 * completed.
 */
public class CancelWorkflowAction extends WorkflowAction {

	private static final long serialVersionUID = 1L;

	public CancelWorkflowAction(CancelReadingWorkflowCommand command) {
		super("workflow.cancel", Messages.CancelWorkflowAction_Label, 12, "019_cancel", "2424_cancel-toolbar", "cancel", command, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				Messages.CancelWorkflowAction_Tooltip);
	}
}
