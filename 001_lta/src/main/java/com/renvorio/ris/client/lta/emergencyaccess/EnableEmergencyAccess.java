/*
 * Opens a modal dialog in which the user asks for emergency access by entering a password and a
 * reason on a RequestEmergencyAccessPanel. LoginAction sends the request, and a cancel action
 * closes the dialog. Before the dialog is shown, a HiddenStudyIndicatorEvent with KeepParentWindow
 * true is sent. Cancelling, or a successful login inside LoginAction, sends the matching false.
 * Nothing happens if access is already enabled.
 */
package com.renvorio.ris.client.lta.emergencyaccess;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.lta.hiddenstudy.HiddenStudyIndicatorEvent;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.emergencyaccess.EmergencyAccessController;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class EnableEmergencyAccess extends AbstractAction {
	private static final long serialVersionUID = -7901826858767409497L;

	public EnableEmergencyAccess() {
		super();

		putValue(Action.NAME, Messages.EnableEmergencyAccess_0);
		// Registers the action with the global event bus as a controller.
		AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
	}

	public HapOptionPane getDialog() {

		final HapOptionPane dialog = new HapOptionPane(JRisPlatform.getPlatform().getParentFrame());
		dialog.setName("enabledEmergencyAccess"); //$NON-NLS-1$
		final RequestEmergencyAccessPanel panel = new RequestEmergencyAccessPanel(dialog);

		final HapOptionPaneModel model = new HapOptionPaneModel();
		model.setMainInstruction(panel);
		model.setTitle(Messages.EnableEmergencyAccess_1);

		// Hides and disposes the dialog, then sends KeepParentWindow false to pair with the true
		// sent in actionPerformed.
		final Action cancel = new AbstractAction(Messages.EnableEmergencyAccess_2) {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
				dialog.dispose();
				AppContext.getCurrentContext().getGlobalEventBus()
						.sendEvent(new HiddenStudyIndicatorEvent(
								HiddenStudyIndicatorEvent.Action.KeepParentWindow, false));
			}
		};

		final List<Action> actions = new ArrayList<>(2);
		final LoginAction loginAction = new LoginAction(dialog, panel);
		// LoginAction disables itself while its request runs, and this listener mirrors its
		// enabled state onto cancel, so the user cannot cancel mid-request. Every property change
		// also sends a ReLoad event.
		loginAction.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				cancel.setEnabled(loginAction.isEnabled());
				AppContext.getCurrentContext().getGlobalEventBus()
						.sendEvent(new HiddenStudyIndicatorEvent(
								HiddenStudyIndicatorEvent.Action.ReLoad));
			}
		});
		// Login is added before cancel, which fixes the button order.
		actions.add(loginAction);
		actions.add(cancel);

		model.setActions(actions);

		dialog.setModel(model);
		// The dialog is modal, so setVisible(true) in displayDialog holds the caller until the
		// dialog closes.
		dialog.setModal(true);

		// Focus on the password field is requested before the dialog is made visible.
		panel.getPasswordField().requestFocusInWindow();

		return dialog;
	}

	/**
	 * @return if the emergency access is already enabled return true. Otherwise false.
	 */
	protected boolean isEmergencyAccessEnabled() {
		return EmergencyAccessController.getInstance().isEnabled();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// if emergency access is already enabled, just early-exit.
		if (isEmergencyAccessEnabled()) {
			// No event is sent and no dialog opens when access is already on.
			return;
		}

		// Sent before the dialog opens; cancel or a successful login sends the matching false.
		AppContext.getCurrentContext().getGlobalEventBus()
				.sendEvent(new HiddenStudyIndicatorEvent(
						HiddenStudyIndicatorEvent.Action.KeepParentWindow, true));

		displayDialog();
	}

	protected void displayDialog() {
		final HapOptionPane dialog = getDialog();
		dialog.setVisible(true);
	}
}
