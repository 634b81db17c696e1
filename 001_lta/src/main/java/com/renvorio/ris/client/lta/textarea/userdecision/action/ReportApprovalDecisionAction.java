package com.renvorio.ris.client.lta.textarea.userdecision.action;

import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;

/**
 * A decision on a report approval task (sign off, back to correction): the command completes the
 * approval task with the decision.
 */
public class ReportApprovalDecisionAction extends WorkflowAction {

	private static final long serialVersionUID = 1L;

	public ReportApprovalDecisionAction(String label, String icon, String toolbarIcon, String decision,
			CompleteTaskWithReportCommand command, String description) {
		super("approval." + decision, label, 0, icon, toolbarIcon, decision, command, description);
	}
}
