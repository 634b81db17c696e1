package com.renvorio.ris.client.lta.textarea.userdecision.action;

import com.renvorio.ris.client.workflow.command.IgnoreTaskCommand;

/**
 * Removes the preliminary report of the task: the command drops the task together with its report.
 */
public class ReportRemoveAction extends WorkflowAction {

	private static final long serialVersionUID = 1L;

	public ReportRemoveAction(String label, String icon, String decision, IgnoreTaskCommand command) {
		super("report.remove", label, 0, icon, null, decision, command, label);
	}
}
