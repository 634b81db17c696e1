package com.renvorio.ris.client.lta.textarea.userdecision.action;

import com.renvorio.ris.client.lta.textarea.userdecision.command.NoReportNeededTaskCommand;

/**
 * Ends a reading task without report: the command completes it with the decision "no report
 * needed".
 */
public class NoReportNeededTaskAction extends WorkflowAction {

	private static final long serialVersionUID = 1L;

	public NoReportNeededTaskAction(String id, String label, String icon, String decision, NoReportNeededTaskCommand command) {
		super(id, label, 0, icon, null, decision, command, label);
	}
}
