package com.renvorio.ris.client.lta.textarea.userdecision.action;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.workspace.legacy.LegacyAction;
import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.workflow.command.TaskActionContext;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Base of the actions by which the user decides how a task goes on (sign off, send to approval,
 * correction, start a workflow, ...). It is a workspace action and a Swing action at once, so the
 * action providers can hand it out as a Swing action and the decision factories can take it back.
 * It is offered while no other task action runs; it runs only when the user has the permission the
 * decision needs.
 */
public abstract class AbstractUserDecisionAction extends LegacyAction {

	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(AbstractUserDecisionAction.class);

	private final String decision;

	/**
	 * Stops a decision that may not be taken (e.g. for want of a licence); its message is shown to the
	 * user and nothing of the decision is carried out.
	 */
	protected static class DecisionRefusedException extends RuntimeException {

		private static final long serialVersionUID = 1L;

		public DecisionRefusedException(String message) {
			super(message);
		}
	}

	/**
	 * @param id
	 *            the action's identifier
	 * @param label
	 *            the text shown
	 * @param icon
	 *            the icon of menus and buttons, may be null
	 * @param decision
	 *            the user decision the action stands for
	 */
	protected AbstractUserDecisionAction(String id, String label, String icon, String decision) {
		this(id, label, icon, null, decision);
	}

	/**
	 * @param toolbarIcon
	 *            the icon of toolbar buttons, may be null (then the icon is used)
	 */
	protected AbstractUserDecisionAction(String id, String label, String icon, String toolbarIcon, String decision) {
		super(label);
		this.decision = decision;
		setId(id);
		if (icon != null) {
			setIconPath(icon);
		}
		if (toolbarIcon != null) {
			setToolbarIconPath(toolbarIcon);
		}
		setCondition(TaskActionContext.idle());
	}

	/** The user decision the action stands for. */
	public String getDecision() {
		return decision;
	}

	/**
	 * The permission the user needs to take the decision; null when none is needed.
	 */
	protected String getPermission() {
		return null;
	}

	/** True when the user may take the decision. */
	public boolean isPermitted() {
		String permission = getPermission();
		return permission == null || AccessControlChecker.getInstance().isPotentiallyAllowed(permission);
	}

	@Override
	protected final void performAction(Object source) {
		if (!isPermitted()) {
			log.warn("The decision " + decision + " needs the permission " + getPermission() + ", which the user does not have");
			return;
		}
		log.info("User decision " + decision + " (" + getId() + ")");
		try {
			internalPerformAction(source);
		} catch (DecisionRefusedException e) {
			log.warn("The decision " + decision + " was refused: " + e.getMessage());
			showRefusal(e.getMessage());
		}
	}

	private static void showRefusal(String message) {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		HapOptionPaneModel model = new HapOptionPaneModel();
		model.setMessageType(HapOptionPane.MessageType.WARNING_MESSAGE);
		model.setMainInstruction(message);
		HapOptionPane.DefaultHapOptionPaneAction ok = new HapOptionPane.DefaultHapOptionPaneAction();
		ok.putValue(javax.swing.Action.NAME, Messages.AbstractUserDecisionAction_Ok);
		model.getActions().add(ok);
		SwingUtilities.invokeLater(() -> HapOptionPane.showMessageDialog(JRisPlatform.getPlatform().getParentFrame(), model));
	}

	/** Carries out the decision. */
	protected abstract void internalPerformAction(Object source);
}
