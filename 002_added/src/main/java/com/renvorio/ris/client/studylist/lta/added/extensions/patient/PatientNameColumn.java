/*
 * Shows the patient name that PatientStudyListItemLoader already formatted through the system
 * settings' display name as a text cell, and uses that same string as the raw value.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.patient;

import com.renvorio.ris.client.studylist.StudyListCell;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListItem;

import java.util.Optional;

public class PatientNameColumn implements StudyListColumn {

	@Override
	public String getIdentifier() {
		return "patientName";
	}

	@Override
	public Optional<String> getHeaderLabel() {
		return Optional.of("Patient name");
	}
	
	@Override
	public StudyListCell getCellValue(StudyListItem item) {
		// A null item or an absent name gives StudyListCell.empty().
		return Optional.ofNullable(item)
				.flatMap(i -> i.getProperty(PatientStudyListItemLoader.PATIENT_NAME, String.class))
				.map(StudyListCell::withText)
				.orElse(StudyListCell.empty());
	}

	@Override
	public Object getRawValue(StudyListItem item) {
		// Null when no name was stored, for example because the service request or patient was
		// missing.
		return item.getProperty(PatientStudyListItemLoader.PATIENT_NAME, String.class).orElse(null);
	}

}
