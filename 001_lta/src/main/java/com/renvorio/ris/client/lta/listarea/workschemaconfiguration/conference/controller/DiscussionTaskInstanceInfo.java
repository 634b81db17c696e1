/*
 * Builds the display label for a discussion task. The one-argument getText takes the task's first
 * requested procedure, patient and procedure definition, then hands them to the five-argument
 * getText. That method puts the procedure name with the requested date and time on the first line
 * and the patient name with birth date on the second. When a patient name is present, both lines
 * are wrapped in HTML joined by a line break.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.systemsettings.SystemSettings;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.ProcedureDefinition;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.Date;

public class DiscussionTaskInstanceInfo {

	public static String getText(TaskInstance taskInstance) {
		 
		// Only the first requested procedure is used. A task with none makes next() throw
		// NoSuchElementException.
		RequestedProcedure requestedProcedure =taskInstance.getRequestedProcedures().iterator().next();
		 	Patient patient = requestedProcedure.getPatient();
			 
			ProcedureDefinition pd = requestedProcedure.getProcedureDefinition();
			
			String patientDisplayName = FormatUtility.getDisplayName(patient);
			// A missing birth date becomes null, so the label leaves out the bracketed date.
			Date dateOfBirth = (patient.getDateOfBirth()==null)?null:patient.getDateOfBirth().getJDKDate();
			// A new SystemSettings instance supplies the date and time formats.
			String taskInfo = getText(new SystemSettings(), pd,
						requestedProcedure, patientDisplayName, dateOfBirth);
		return taskInfo;
	}
	
	/**
	 * Create the text for a TaskInstance.
	 */
	public static String getText(SystemSettings systemSettings,
			ProcedureDefinition procedureName,
			RequestedProcedure requestedProcedure, String patientDisplayName,
			Date patientDateOfBirth) {

		String firstLineWithExtraInfo;
		StringBuilder firstLineWithExtraInfoBuffer = new StringBuilder();
		firstLineWithExtraInfoBuffer.append(procedureName.getName());
		// With no requested procedure, the first line is only the procedure name. With one, it is
		// read as "Name - date time".
		if (requestedProcedure != null) {
			firstLineWithExtraInfoBuffer.append(" - ");
			firstLineWithExtraInfoBuffer.append(systemSettings
					.formatDate(requestedProcedure.getDateTime().getJDKDate()));
			firstLineWithExtraInfoBuffer.append(' ');
			firstLineWithExtraInfoBuffer.append(systemSettings
					.formatTime(requestedProcedure.getDateTime().getJDKDate()));
		}
		firstLineWithExtraInfo = firstLineWithExtraInfoBuffer.toString();
		String secondLineWithExtraInfo = patientDisplayName;
		// A null display name leaves the second line null, so the label falls back to the plain
		// first line with no HTML.
		if (secondLineWithExtraInfo != null) {
			StringBuilder secondLineWithExtraInfoBuffer = new StringBuilder(
					secondLineWithExtraInfo);
			if (patientDateOfBirth != null) {
				secondLineWithExtraInfoBuffer.append(" (");
				secondLineWithExtraInfoBuffer.append(systemSettings
						.formatDate(patientDateOfBirth));
				secondLineWithExtraInfoBuffer.append(')');
			}

			// The second line always ends with one trailing space.
			secondLineWithExtraInfoBuffer.append(" ");

			secondLineWithExtraInfo = secondLineWithExtraInfoBuffer.toString();
		}

		String label;
		if (secondLineWithExtraInfo != null) {
			// For example, first line "P - d t" and second line "N (b) " give "<html>P - d t<br>N
			// (b) </html>".
			label = "<html>" + firstLineWithExtraInfo + "<br>"
					+ secondLineWithExtraInfo + "</html>";
		} else {
			label = firstLineWithExtraInfo;
		}
		return label;
	}
}
