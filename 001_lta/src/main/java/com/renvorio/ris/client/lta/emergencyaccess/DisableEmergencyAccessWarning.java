/*
 * Builds the warning dialog that asks whether to stop emergency access. The constructor fills the
 * model with a title, a warning type and instruction text chosen by shuttingDown. It adds two
 * actions: a stop action carrying the value STOP, and the inherited cancel action. After the
 * dialog has been shown, stopAccess checks whether the clicked action carried STOP.
 */
package com.renvorio.ris.client.lta.emergencyaccess;

import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * Dialog asking for user's permission to disable emergency access
 */
public class DisableEmergencyAccessWarning extends HapOptionPaneWrapper {
	private static final long serialVersionUID = 3236384748147965291L;

	/**
	 * Holds the same actions that are given to the model, so the clicked action can be looked up
	 * in this list.
	 */
	private List<Action> actions = new ArrayList<>();

	/**
	 * Value given to the stop action. stopAccess compares the clicked value with it, so it has to
	 * differ from the cancel action's value.
	 */
	private static final int STOP = 7;

	public DisableEmergencyAccessWarning(boolean shuttingDown) {
		super(null);

		initialize(shuttingDown);
	}

	private void initialize(boolean shuttingDown) {
		setName("disableEmergencyAccess"); //$NON-NLS-1$

		getModel().setTitle(Messages.DisableEmergencyAccessWarning_1);

		getModel().setMessageType(HapOptionPane.MessageType.WARNING_MESSAGE);
		getModel().setMainInstruction(Messages.DisableEmergencyAccessWarning_2);
		// The shutdown or normal sentence is chosen here, and the same trailing message is
		// appended in both cases.
		String supplementalInstruction = shuttingDown ? Messages.DisableEmergencyAccessWarning_3
				: Messages.DisableEmergencyAccessWarning_4;
		getModel().setSupplementalInstruction(supplementalInstruction + Messages.DisableEmergencyAccessWarning_5);

		actions.add(createAction(STOP,
				shuttingDown ? Messages.DisableEmergencyAccessWarning_6
						: Messages.DisableEmergencyAccessWarning_7));

		// cancelAction comes from the wrapper class and follows the stop action in the list.
		actions.add(cancelAction);

		getModel().setActions(actions);
	}

	public boolean stopAccess() {
		// True only when the clicked action's value equals STOP.
		return getClickedActionValue(actions) == STOP;
	}

}
