/*
 * Configures an error-type option pane named splitErrorDialog with a fixed main and supplemental
 * message and only the inherited close action.
 */
package com.renvorio.ris.client.lta.qctools.view;

import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class QCSplitScheduledOrderError extends HapOptionPaneWrapper {
	private static final long serialVersionUID = -3189270737876865237L;
	
	public QCSplitScheduledOrderError(Frame owner) {
		super(owner);
		initialize();
	} 

	public void initialize() {

		this.setName("splitErrorDialog");

		// These model settings are applied by initialize, which the constructor calls once the
		// superclass has set up the pane.
		getModel().setMessageType(HapOptionPane.MessageType.ERROR_MESSAGE);

		List<Action> actions = new ArrayList<>();

		actions.add(this.closeAction);

		getModel().setActions(actions);
		getModel().setMainInstruction(Messages.QCSplitScheduledOrderError_0);
		getModel().setSupplementalInstruction(Messages.QCSplitScheduledOrderError_1);
	}
}
