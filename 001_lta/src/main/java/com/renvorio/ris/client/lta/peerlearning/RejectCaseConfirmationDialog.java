/*
 * Confirmation dialog for rejecting a case. It labels the inherited OK and Cancel actions with
 * reject-specific descriptions, sets the confirmation texts, and lets the caller ask afterwards
 * whether OK was clicked.
 */
package com.renvorio.ris.client.lta.peerlearning;

import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class RejectCaseConfirmationDialog extends HapOptionPaneWrapper {

	private static final long serialVersionUID = 4890667963226515653L;
	private static final String DIALOG_NAME = "rejectCaseConfirmationDialog";
	private List<Action> actions = new ArrayList<Action>();

	public RejectCaseConfirmationDialog(Frame owner) {
		super(owner);
		// initialize runs in the constructor, so the model is complete before the caller shows the
		// dialog.
		initialize();
	}

	private void initialize() {
		okAction.putValue(Action.SHORT_DESCRIPTION, Messages.RejectCaseDialog_Ok);
		cancelAction.putValue(Action.SHORT_DESCRIPTION, Messages.RejectCaseDialog_Cancel);

		// The order of this list gives the dialog's actions: OK first, then Cancel.
		actions.add(okAction);
		actions.add(cancelAction);
		
		getModel().setActions(actions);

		setName(DIALOG_NAME);
		getModel().setMessageType(HapOptionPane.MessageType.CONFIRMATION_MESSAGE);
		getModel().setMainInstruction(Messages.RejectCaseDialog_Main);
		getModel().setSupplementalInstruction(Messages.RejectCaseDialog_Supplemental);
		
		fixSize();
	}

	/**
	 * Reads the OK action's clicked state, so it is meaningful only after the dialog has been
	 * shown and closed.
	 */
	public boolean isConfirmed() {
		return okAction.isClicked();
	}

}
