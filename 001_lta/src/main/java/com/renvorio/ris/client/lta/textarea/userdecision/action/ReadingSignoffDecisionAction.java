package com.renvorio.ris.client.lta.textarea.userdecision.action;

import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;

/**
 * Signs off the report of a reading or addendum reading task, or hands it on for signing later
 * ("approval", "qc"): the command completes the task with the decision.
 */
public class ReadingSignoffDecisionAction extends ReadingDecisionAction {

	private static final long serialVersionUID = 1L;

	/** Sign-off decisions come first among the decisions of a toolbar. */
	private static final int SIGN_OFF_ORDER = 0;

	public ReadingSignoffDecisionAction(String label, String icon, String toolbarIcon, String decision,
			CompleteTaskWithReportCommand command, String description) {
		super(label, SIGN_OFF_ORDER, icon, toolbarIcon, decision, command, description);
	}

	/**
	 * @param order
	 *            the position among the decisions of the toolbar
	 */
	public ReadingSignoffDecisionAction(String label, int order, String icon, String decision,
			CompleteTaskWithReportCommand command, String description) {
		super(label, order, icon, null, decision, command, description);
	}
}
