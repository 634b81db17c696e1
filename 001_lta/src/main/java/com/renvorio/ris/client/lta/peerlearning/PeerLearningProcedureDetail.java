/*
 * A procedure detail model whose label is an HTML summary of one requested procedure followed by a
 * caller-supplied info line. setProcedure rebuilds the label and notifies listeners.
 */
package com.renvorio.ris.client.lta.peerlearning;

import com.renvorio.hap.base.types.Date;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.systemsettings.SystemSettings;
import com.renvorio.ris.client.domainmodel.person.PatientID;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetail;
import com.renvorio.ris.client.platform.patientissuer.PatientIssuerHelper;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;

import java.text.MessageFormat;

public class PeerLearningProcedureDetail extends SelectedRequestedProcedureDetail {

	public PeerLearningProcedureDetail() {
		super();
	}

	public PeerLearningProcedureDetail(RequestedProcedure requestedProcedure, String info) {
		setProcedure(requestedProcedure, info);
	}

	public void setProcedure(RequestedProcedure procedure, String info) {
		this.procedure = procedure;

		// Placeholders: {0} procedure definition name, {1} performed date-time, {2} patient
		// display name, {3} birth date, {4} main patient id, and {5} the info text on its own
		// line.
		String format = "<html>{0} - {1}<br/>{2} ({3}) {4} -<br>{5}</html>";
		Timestamp datePerformed = procedure.getDatePerformed();
		Date patientDateOfBirth = procedure.getPatient().getDateOfBirth();
		PatientID patientIdentityCode = procedure.getPatient().getActiveIdWithDefaultIssuer();
		SystemSettings systemSettings = new SystemSettings();
		// Missing performed date, birth date or active id each become an empty string instead of
		// failing.
		label = MessageFormat.format(format, procedure.getProcedureDefinitionName(), 
				datePerformed != null? systemSettings.formatDateTime(datePerformed.getJDKDate()):"", 
						FormatUtility.getDisplayName(procedure.getPatient()),
						patientDateOfBirth != null? systemSettings.formatDate(patientDateOfBirth.getJDKDate()):"",
						patientIdentityCode != null? PatientIssuerHelper.INSTANCE.formatMainPatientId(procedure.getPatient()):"", info);
		// The old value is null, so listeners are notified on every call.
		firePropertyChange("label", null, getLabel());
	}


}
