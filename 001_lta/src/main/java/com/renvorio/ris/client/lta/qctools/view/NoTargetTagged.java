/*
 * Error dialog named "noTargetMarkedError" with only the close action and a fixed title, main
 * instruction and content taken from Messages.
 */
package com.renvorio.ris.client.lta.qctools.view;

import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;

import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.Action;

public class NoTargetTagged extends HapOptionPaneWrapper {

	/**
	 * Kept as a field after it has been handed to the model in initialize.
	 */
	private ArrayList<Action> actions;

	public NoTargetTagged(final Frame owner) {
		super(owner);
		
		initialize();
	}

	private void initialize() {
		setName("noTargetMarkedError");
		
		this.actions = new ArrayList<Action>();
		this.actions.add(closeAction);
		
		getModel().setActions(this.actions);
		getModel().setMessageType(HapOptionPane.MessageType.ERROR_MESSAGE);
		getModel().setTitle(Messages.NoTargetTagged_TITLE);
		getModel().setMainInstruction(Messages.NoTargetTagged_MAIN);
		getModel().setContent(Messages.NoTargetTagged_CONTENT);
	}

}
