/*
 * Lets the user pick the administrators of a conference setup model in a modal dialog and copies
 * the pick back into the model. The constructor puts the model name on the view's label and seeds
 * the move panel's target table with the model's current administrators. It then wires the two
 * buttons. doSelect opens the dialog. The select button copies the target table into the model and
 * closes the dialog, while cancel closes it and leaves the model untouched.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.uct.ucc.utilities.Utilities;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ConferenceSetupModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.ConferenceAdministratorMovePanel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.PnlAdminSelector;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class AdminSelectorController {

	private final PnlAdminSelector view;
	private final ConferenceAdministratorMovePanel movePanel;
	private final ConferenceSetupModel model;
	private JDialog dialog;

	public AdminSelectorController(ConferenceSetupModel model) {
		super();
		this.model = model;
		this.view = new PnlAdminSelector();
		this.view.getConfNameLbl().setText(model.getName());
		this.movePanel = new ConferenceAdministratorMovePanel();
		movePanel.setConference(model.getConference());
		movePanel.getTargetTableModel().setAdministrators(model.getAdministrators());
		movePanel.reset();
		this.view.getSelectorPnl().add(movePanel);
		initActions();
	}
	
	public boolean retrieveData() {
		// The model's list is cleared and refilled in place, not replaced, so the model keeps the
		// same list object.
		model.getAdministrators().clear();
		model.getAdministrators().addAll(movePanel.getTargetTableModel().getAdministrators());
		// Always returns true, so the select button always closes the dialog after copying.
		return true;
	}

	private void initActions() {
		this.view.getSelectBtn().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (retrieveData()) {
					doClose();
				}
			}
		});
		this.view.getCancelBtn().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doClose();
			}
		});
	}
	
	/* Getter/Setter */
	public PnlAdminSelector getView() {
		return this.view;
	}

	public void doSelect() {
		dialog = new JDialog();
		dialog.setTitle(com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.AdminSelectorController_0);
		dialog.setPreferredSize(new Dimension(600,600));
	    dialog.setContentPane(view);
	    dialog.pack();
	    Utilities.centerDialog(dialog);
	    // Modality is set before setVisible(true), so that call blocks until doClose hides the
	    // dialog.
	    dialog.setModal(true);//make block other window
	    dialog.setVisible(true);
	}
	
	private void doClose(){
		if(dialog!=null){
			dialog.setVisible(false);
		    dialog.dispose();
		    // Nulling the field makes a second doClose a no-op, and the next doSelect builds a
		    // fresh dialog.
		    dialog = null;
		}
	}

}
