/*
 * Shows the patient ID that PatientStudyListItemLoader stored under the "patientId" key as a text
 * cell, and uses the same plain string as the raw value.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.patient;

import com.renvorio.ris.client.studylist.StudyListCell;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListItem;

import java.util.Optional;

public class PatientIdColumn implements StudyListColumn {

	@Override
	public String getIdentifier() {
		return "patientId";
	}

	@Override
	public Optional<String> getHeaderLabel() {
		return Optional.of("Patient ID");
	}

	@Override
	public StudyListCell getCellValue(StudyListItem item) {
		// A null item or a missing property gives an empty cell instead of an exception.
		return Optional.ofNullable(item)
				.flatMap(i -> i.getProperty(PatientStudyListItemLoader.PATIENT_ID, String.class))
				.map(StudyListCell::withText)
				.orElse(StudyListCell.empty());
	}

	@Override
	public Object getRawValue(StudyListItem groupingItem) {
		// Null when the loader stored no ID, for example because the request had no patient.
		return groupingItem.getProperty(PatientStudyListItemLoader.PATIENT_ID, String.class).orElse(null);
	}

}
