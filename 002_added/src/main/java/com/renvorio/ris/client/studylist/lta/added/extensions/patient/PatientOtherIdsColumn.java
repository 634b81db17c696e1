/*
 * Shows, as one text cell, the loader's comma-joined list of the patient's active IDs other than
 * the default-issuer one, for example IDs A1 with authority X and B2 with none become "A1 - X,B2".
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.patient;

import com.renvorio.ris.client.studylist.StudyListCell;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListItem;

import java.util.Optional;

public class PatientOtherIdsColumn implements StudyListColumn {

	@Override
	public String getIdentifier() {
		return "otherPatientIds";
	}

	@Override
	public Optional<String> getHeaderLabel() {
		return Optional.of("Other patient IDs");
	}

	@Override
	public StudyListCell getCellValue(StudyListItem item) {
		// A null item, or a patient with no other IDs (the loader then stores nothing), gives an
		// empty cell.
		return Optional.ofNullable(item)
				.flatMap(i -> i.getProperty(PatientStudyListItemLoader.OTHER_PATIENT_IDS, String.class))
				.map(StudyListCell::withText)
				.orElse(StudyListCell.empty());
	}

	@Override
	public Object getRawValue(StudyListItem item) {
		// The whole joined string is the raw value, or null when it is absent.
		return item.getProperty(PatientStudyListItemLoader.OTHER_PATIENT_IDS, String.class).orElse(null);
	}

}
