/*
 * Shows a modal warning that lists the given retake tasks above an extra line of text, with a
 * continue button labelled by the caller and a close button. isConfirmed tells whether continue
 * was the button clicked.
 */
package com.renvorio.ris.client.lta.retake;

import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JLabel;

public class RetakeInitiatedDialog extends HapOptionPaneWrapper {

	List<Action> actions = new ArrayList<>(2);
	
	public RetakeInitiatedDialog(List<TaskInstance> retakeTasks, String action) {
		// Uses an empty extra-info line.
		this(retakeTasks, action, "");
	}

	public RetakeInitiatedDialog(List<TaskInstance> retakeTasks, String action, String extraInfo) {
		super(null);
		HapOptionPaneModel model = new HapOptionPaneModel();
		
		model.setMessageType(HapOptionPane.MessageType.WARNING_MESSAGE);
		model.setMainInstruction(Messages.RetakeInitiatedDialog_1);
		
		FormatPanel panel = new FormatPanel();
		panel.setContent(new RetakeTasksInfoPanel(retakeTasks));
		JLabel extraInfoLabel = new JLabel(extraInfo);
		extraInfoLabel.setName("extraInfoLabel");
		panel.setSupplement(extraInfoLabel);
		model.setSupplementalInstruction(panel.getPanel());

		// isConfirmed compares the clicked value against this same 15, so the two must stay in
		// step.
		HapOptionPaneAction continueAction = createAction(15, action);
		actions.add(continueAction);
		// Continue comes first and close second in the pane's actions.
		actions.add(closeAction);
		model.setActions(actions);
		setName("retakeInitiatedDialog");
		setModel(model);
		setModal(true);
		setResizable(false);
		pack();
	}

	public boolean isConfirmed() {
		return getClickedActionValue(actions) == 15;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = new Dimension(super.getPreferredSize());
		// Adds 100 px of width and keeps the packed height.
		d.setSize(d.width + 100, d.height); // simply make the popup a bit bigger
		return d;
	}
}
