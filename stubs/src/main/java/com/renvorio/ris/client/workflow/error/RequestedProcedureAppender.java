/*
 * Stand-in for the host platform's study description for messages (workflow.error): a short HTML text naming a
 * study (procedure, date), its patient (name, birth date, id) and optionally the requesting physician.
 */
package com.renvorio.ris.client.workflow.error;

import java.text.DateFormat;
import java.util.Date;

import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.person.PatientID;
import com.renvorio.ris.client.domainmodel.person.Professional;

public final class RequestedProcedureAppender {

	private RequestedProcedureAppender() {
	}

	public static String getText(String procedureName, Date procedureDate, String patientName, Date dateOfBirth,
			Patient patient) {
		return getText(procedureName, null, procedureDate, patientName, dateOfBirth, patient, "");
	}

	/** The description; the suffix is appended at the end. */
	public static String getText(String procedureName, Professional requestingPhysician, Date procedureDate,
			String patientName, Date dateOfBirth, Patient patient, String suffix) {
		StringBuilder sb = new StringBuilder("<b>").append(procedureName == null ? "" : procedureName).append("</b>");
		if (procedureDate != null) {
			sb.append(' ').append(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(procedureDate));
		}
		if (requestingPhysician != null && requestingPhysician.getLastName() != null) {
			sb.append("<br>").append(Messages.RequestedProcedureAppender_requestedBy).append(' ')
					.append(requestingPhysician.getLastName());
			if (requestingPhysician.getFirstName() != null) {
				sb.append(", ").append(requestingPhysician.getFirstName());
			}
		}
		sb.append("<br>").append(patientName == null ? "" : patientName);
		if (dateOfBirth != null) {
			sb.append(" (").append(DateFormat.getDateInstance(DateFormat.SHORT).format(dateOfBirth)).append(')');
		}
		PatientID id = patient == null ? null : patient.getActiveIdWithDefaultIssuer();
		if (id != null) {
			sb.append(' ').append(id.getCode());
		}
		return sb.append(suffix == null ? "" : suffix).toString();
	}
}
