package com.renvorio.ris.client.lta.textarea.userdecision.action;

import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;

/**
 * A decision that ends a reading task with its report (e.g. sending it to correction): pressing it
 * completes the task with the decision through the command.
 */
public class ReadingDecisionAction extends WorkflowAction {

	private static final long serialVersionUID = 1L;

	/**
	 * @param label
	 *            the text shown
	 * @param order
	 *            the position among the decisions of the toolbar
	 * @param icon
	 *            the icon of menus and buttons
	 * @param toolbarIcon
	 *            the icon of toolbar buttons
	 * @param decision
	 *            the decision ("correction", ...)
	 * @param command
	 *            completes the task with its report
	 * @param description
	 *            the tooltip, may be null
	 */
	public ReadingDecisionAction(String label, int order, String icon, String toolbarIcon, String decision,
			CompleteTaskWithReportCommand command, String description) {
		super("reading." + decision, label, order, icon, toolbarIcon, decision, command, description);
	}
}
