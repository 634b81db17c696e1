/*
 * Error dialog named "fullSegmentErrorDialog" with a single close action and main and supplemental
 * instructions from Messages; unlike the sibling dialogs, it sets no title.
 */
package com.renvorio.ris.client.lta.qctools.view;

import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class QCFullSegmentError extends HapOptionPaneWrapper {

	private static final long serialVersionUID = 2941746519477959856L;

	public QCFullSegmentError(final Frame owner) {
		super(owner);
		initialize();
	}
	
	/**
	 * Sets up this error message.
	 */
	public void initialize() {
		// Public and run by the constructor; calling it again builds a new action list and
		// re-applies the same texts.
		setName("fullSegmentErrorDialog"); //$NON-NLS-1$

		getModel().setMessageType(HapOptionPane.MessageType.ERROR_MESSAGE);
		List<Action> actions = new ArrayList<>();
		actions.add(closeAction);
		getModel().setActions(actions);
		getModel().setMainInstruction(Messages.QCFullSegmentError_0);
		getModel().setSupplementalInstruction(Messages.QCFullSegmentError_1);
	}
}
