/*
 * Stand-in for the host platform's patient details notice (workflow.ui.actions): tells the user that the details
 * of a patient being worked on changed, showing the current ones.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import java.awt.Component;
import java.text.DateFormat;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.person.PatientID;

public final class PatientDetailsModificationDialogController {

	private static final PatientDetailsModificationDialogController INSTANCE = new PatientDetailsModificationDialogController();

	private PatientDetailsModificationDialogController() {
	}

	public static PatientDetailsModificationDialogController getInstance() {
		return INSTANCE;
	}

	/** Shows the notice over the parent; the main patient is the one of the item, else a compared one. */
	public void showDialog(Component parent, Patient patient, boolean mainPatient) {
		if (patient == null) {
			return;
		}
		StringBuilder name = new StringBuilder();
		name.append(patient.getLastName() == null ? "" : patient.getLastName());
		if (patient.getFirstName() != null) {
			name.append(", ").append(patient.getFirstName());
		}
		StringBuilder details = new StringBuilder(MessageFormat.format(Messages.PatientDetailsModification_message, name));
		if (patient.getDateOfBirth() != null) {
			details.append('\n').append(DateFormat.getDateInstance().format(patient.getDateOfBirth().getJDKDate()));
		}
		PatientID id = patient.getActiveIdWithDefaultIssuer();
		if (id != null) {
			details.append('\n').append(id.getCode());
		}
		JOptionPane.showMessageDialog(parent, details.toString(), Messages.PatientDetailsModification_title,
				mainPatient ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
	}
}
