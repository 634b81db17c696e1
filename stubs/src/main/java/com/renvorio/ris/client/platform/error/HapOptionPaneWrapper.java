/*
 * Stand-in for the host platform's option pane with ready-made buttons: its own model, the standard actions
 * (OK/yes = 4, cancel/no/close = 0, delete = 1) and actions of any value, the value of the button chosen, and
 * the standard confirmation and error dialogs of the RIS client (each returns the value of the button chosen,
 * -1 when the dialog is closed without one).
 */
package com.renvorio.ris.client.platform.error;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.platform.core.JRisPlatform;

public class HapOptionPaneWrapper extends HapOptionPane {

	private static final long serialVersionUID = 1L;

	public static final int CANCEL = 0;
	public static final int DELETE = 1;
	public static final int OK = 4;
	public static final int RESCHEDULE = 7;
	public static final int STOP_SHARING = 8;
	public static final int EXTEND_SESSION = 9;

	/** A button of the pane with its value: choosing it records it as the chosen button and closes the pane. */
	public static class HapOptionPaneAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private final HapOptionPaneWrapper pane;
		private final int actionValue;
		private boolean clicked;

		public HapOptionPaneAction(HapOptionPaneWrapper pane, int actionValue) {
			this.pane = pane;
			this.actionValue = actionValue;
		}

		public HapOptionPaneAction(HapOptionPaneWrapper pane, int actionValue, String name) {
			this(pane, actionValue);
			putValue(Action.NAME, name);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			clicked = true;
			pane.setVisible(false);
			pane.dispose();
		}

		public int getActionValue() {
			return actionValue;
		}

		public boolean isClicked() {
			return clicked;
		}
	}

	public final HapOptionPaneAction okAction = new HapOptionPaneAction(this, OK, Messages.Ok);
	public final HapOptionPaneAction yesAction = new HapOptionPaneAction(this, OK, Messages.Yes);
	public final HapOptionPaneAction cancelAction = new HapOptionPaneAction(this, CANCEL, Messages.Cancel);
	public final HapOptionPaneAction noAction = new HapOptionPaneAction(this, CANCEL, Messages.No);
	public final HapOptionPaneAction closeAction = new HapOptionPaneAction(this, CANCEL, Messages.Close);
	public final HapOptionPaneAction deleteAction = new HapOptionPaneAction(this, DELETE, Messages.Delete);

	private HapOptionPaneModel model = new HapOptionPaneModel();

	private final Map<String, ActionListener> linkListeners = new HashMap<>();

	public HapOptionPaneWrapper(Frame owner) {
		super(owner);
		// Modal unless the caller makes it non-modal before popup().
		setModal(true);
	}

	@Override
	public HapOptionPaneModel getModel() {
		return model;
	}

	@Override
	public void setModel(HapOptionPaneModel model) {
		this.model = model;
		super.setModel(model);
	}

	/** Tells the listener when a link of the pane's texts whose address starts with the key is clicked. */
	public void putEmbeddedLinkActionListener(String key, ActionListener listener) {
		linkListeners.put(key, listener);
	}

	/** The HTML text as a component whose links go to the listeners put for their addresses. */
	JComponent createLinkText(String html) {
		JEditorPane text = new JEditorPane("text/html", html == null ? "" : html.startsWith("<html>") ? html : "<html>" + html + "</html>");
		text.setEditable(false);
		text.setOpaque(false);
		text.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				String address = e.getDescription();
				for (Map.Entry<String, ActionListener> link : linkListeners.entrySet()) {
					if (address != null && address.startsWith(link.getKey())) {
						link.getValue().actionPerformed(new ActionEvent(text, ActionEvent.ACTION_PERFORMED, address));
					}
				}
			}
		});
		return text;
	}

	public HapOptionPaneAction createAction(int actionValue, String name) {
		return new HapOptionPaneAction(this, actionValue, name);
	}

	/** Shows the pane, built from its model; a modal pane (the default) returns when it is closed. */
	public void popup() {
		super.setModel(model);
		setVisible(true);
	}

	/** The value of the chosen button among these actions, -1 when none of them was chosen. */
	public int getClickedActionValue(List<? extends Action> actions) {
		for (Action action : actions) {
			if (action instanceof HapOptionPaneAction && ((HapOptionPaneAction) action).isClicked()) {
				return ((HapOptionPaneAction) action).getActionValue();
			}
		}
		return -1;
	}

	// ---------------------------------------------------------------- standard dialogs

	private static int show(MessageType type, String title, Object mainInstruction, Object content, Object supplemental,
			Icon icon, int... buttonValues) {
		HapOptionPaneWrapper pane = new HapOptionPaneWrapper(JRisPlatform.getPlatform().getParentFrame());
		List<Action> actions = new ArrayList<>();
		for (int value : buttonValues) {
			actions.add(pane.standardAction(value));
		}
		pane.getModel().setActions(actions);
		pane.getModel().setMessageType(type);
		pane.getModel().setTitle(title);
		pane.getModel().setMainInstruction(mainInstruction);
		pane.getModel().setContent(content);
		pane.getModel().setSupplementalInstruction(supplemental);
		pane.getModel().setContentIcon(icon);
		pane.popup();
		return pane.getClickedActionValue(actions);
	}

	private HapOptionPaneAction standardAction(int value) {
		switch (value) {
		case OK:
			return okAction;
		case DELETE:
			return deleteAction;
		case RESCHEDULE:
			return createAction(RESCHEDULE, Messages.Reschedule);
		case STOP_SHARING:
			return createAction(STOP_SHARING, Messages.StopSharing);
		case EXTEND_SESSION:
			return createAction(EXTEND_SESSION, Messages.ExtendSession);
		default:
			return cancelAction;
		}
	}

	private static int showError(String message) {
		return show(MessageType.ERROR_MESSAGE, Messages.ErrorTitle, message, null, null, null, CANCEL);
	}

	public static int onConferenceSessionListChange() {
		return show(MessageType.WARNING_MESSAGE, Messages.WarningTitle, Messages.ConferenceSessionListChange, null, null,
				null, OK);
	}

	public static int onNoConferenceVisibility() {
		return showError(Messages.NoConferenceVisibility);
	}

	public static int onNoPermissionOperateConferenceSessionList() {
		return showError(Messages.NoPermissionOperateConferenceSessionList);
	}

	public static int onNoPermissionStartDiscussionTask() {
		return showError(Messages.NoPermissionStartDiscussionTask);
	}

	public static int onNoPermissionShareSession() {
		return showError(Messages.NoPermissionShareSession);
	}

	/** EXTEND_SESSION (9) or STOP_SHARING (8). */
	public static int onShareSessionTimeOut() {
		return show(MessageType.WARNING_MESSAGE, Messages.WarningTitle, Messages.ShareSessionTimeOut,
				Messages.ShareSessionTimeOutQuestion, null, null, EXTEND_SESSION, STOP_SHARING);
	}

	public static int onAssignTaskNumExceedRemainCntForSession(Integer remainCount) {
		return show(MessageType.WARNING_MESSAGE, Messages.WarningTitle,
				MessageFormat.format(Messages.AssignTaskNumExceedRemainCntForSession, remainCount), null, null, null, OK);
	}

	/** RESCHEDULE (7) or CANCEL. */
	public static int onRescheduleConfirmation(String itemName, String message, Icon icon, String supplemental) {
		return show(MessageType.CONFIRMATION_MESSAGE, Messages.ConfirmationTitle, message, itemName, supplemental, icon,
				RESCHEDULE, CANCEL);
	}

	/** DELETE (1) or CANCEL. */
	public static int onDeleteGeneralConfirmation(Object content, String message, Icon icon) {
		return show(MessageType.CONFIRMATION_MESSAGE, Messages.ConfirmationTitle, message, content, null, icon, DELETE,
				CANCEL);
	}

	/** DELETE (1) or CANCEL. */
	public static int onDeleteGeneralConfirmation(String itemName, String message, Icon icon, String supplemental) {
		return show(MessageType.CONFIRMATION_MESSAGE, Messages.ConfirmationTitle, message, itemName, supplemental, icon,
				DELETE, CANCEL);
	}

	/** DELETE (1, "delete anyway") or CANCEL. */
	public static int onDeleteGeneralAnywatConfirmation(Object content, String message, Icon icon, String instruction) {
		HapOptionPaneWrapper pane = new HapOptionPaneWrapper(JRisPlatform.getPlatform().getParentFrame());
		List<Action> actions = new ArrayList<>();
		actions.add(pane.createAction(DELETE, Messages.DeleteAnyway));
		actions.add(pane.cancelAction);
		pane.getModel().setActions(actions);
		pane.getModel().setMessageType(MessageType.WARNING_MESSAGE);
		pane.getModel().setTitle(Messages.WarningTitle);
		pane.getModel().setMainInstruction(message);
		pane.getModel().setContent(content);
		pane.getModel().setSupplementalInstruction(instruction == null ? null : "<html>" + instruction + "</html>");
		pane.getModel().setContentIcon(icon);
		pane.popup();
		return pane.getClickedActionValue(actions);
	}

	/** DELETE (1) or CANCEL. */
	public static int onDeleteGeneralWarning(String itemName, Icon icon, Object detailContent) {
		return show(MessageType.WARNING_MESSAGE, Messages.WarningTitle,
				itemName == null ? Messages.DeleteWarning : itemName, detailContent, null, icon, DELETE, CANCEL);
	}

	public static int onDeleteErrorMultipSelection(String itemName, Icon icon, Object detailContent) {
		return onDeleteErrorMultipSelection(itemName, icon, detailContent, null);
	}

	public static int onDeleteErrorMultipSelection(String itemName, Icon icon, Object detailContent, String supplemental) {
		return show(MessageType.ERROR_MESSAGE, Messages.ErrorTitle,
				itemName == null ? Messages.DeleteErrorMultiple : MessageFormat.format(Messages.DeleteErrorSingle, itemName),
				detailContent, supplemental, icon, CANCEL);
	}

	public static int onDeleteErrorSingleSelection(String itemName, Icon icon, Object detailContent) {
		return onDeleteErrorSingleSelection(itemName, icon, detailContent, null);
	}

	public static int onDeleteErrorSingleSelection(String itemName, Icon icon, Object detailContent, String supplemental) {
		return show(MessageType.ERROR_MESSAGE, Messages.ErrorTitle, MessageFormat.format(Messages.DeleteErrorSingle, itemName),
				detailContent, supplemental, icon, CANCEL);
	}
}
