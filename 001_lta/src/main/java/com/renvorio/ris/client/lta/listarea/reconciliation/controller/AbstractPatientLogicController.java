/*
 * Base for patient reconciliation controllers that keeps the chosen patient in a
 * SelectedPatientModel. Subclasses and their views share that model to read and react to the
 * selection.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.controller;

import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.lta.listarea.reconciliation.model.SelectedPatientModel;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;

import org.apache.log4j.Logger;

public abstract class AbstractPatientLogicController {

	private static final Logger log = Logger.getLogger(AbstractPatientLogicController.class);
	
	/**
	 * Never reassigned in this class; BestMatchingPatientController attaches a listener to it and
	 * binds its selection column to it.
	 */
	protected SelectedPatientModel selectionModel = new SelectedPatientModel();
	
	/**
	 * Returns the selected patient
	 * @return the selected patient
	 */
	public Patient getSelectedPatient() {
		return selectionModel.getSelectedPatient();
	}
	
	
	/**
	 * Sets the selected patient
	 */
	public void setSelectedPatient(Patient patient) {
		selectionModel.setSelectedPatient(patient);
		// The guard avoids building the display name when debug logging is off.
		if (log.isDebugEnabled()) {
			log.debug("Selected patient " + FormatUtility.getDisplayName(patient));
		}
	}
	
	/**
	 * Enables or disables the selection model
	 * @param enabled
	 */
	public void setEnabled(boolean enabled) {
		selectionModel.setEnabled(enabled);
	}


	public SelectedPatientModel getSelectionModel() {
		return selectionModel;
	}
	
	
	
}
