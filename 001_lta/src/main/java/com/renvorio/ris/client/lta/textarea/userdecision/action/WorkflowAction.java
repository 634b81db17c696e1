package com.renvorio.ris.client.lta.textarea.userdecision.action;

import com.renvorio.ris.client.workflow.command.Command;

import java.util.Objects;

/**
 * A user decision carried out by a workflow command: pressing it executes the command. The order
 * places the decision among the others of a toolbar (lower first); the description is its tooltip.
 */
public class WorkflowAction extends AbstractUserDecisionAction {

	private static final long serialVersionUID = 1L;

	private final transient Command command;
	private final int order;

	public WorkflowAction(String id, String label, String icon, String toolbarIcon, Command command) {
		this(id, label, 0, icon, toolbarIcon, id, command, null);
	}

	protected WorkflowAction(String id, String label, int order, String icon, String toolbarIcon, String decision,
			Command command, String description) {
		super(id, label, icon, toolbarIcon, decision);
		this.command = Objects.requireNonNull(command);
		this.order = order;
		if (description != null) {
			tooltip().set(description);
		}
	}

	/** The position of the decision among the others of its toolbar, lower first. */
	public int getOrder() {
		return order;
	}

	@Override
	protected void internalPerformAction(Object source) {
		command.execute();
	}
}
