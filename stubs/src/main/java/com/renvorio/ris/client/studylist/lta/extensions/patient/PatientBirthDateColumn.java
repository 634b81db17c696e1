/* Stand-in for the study list bundle's "Date of birth" column. */
package com.renvorio.ris.client.studylist.lta.extensions.patient;

import com.renvorio.ris.client.studylist.lta.extensions.PropertyColumn;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyListItemLoader;

public class PatientBirthDateColumn extends PropertyColumn {

	public PatientBirthDateColumn() {
		super("patientBirthDate", "Date of birth", TextAreaStudyListItemLoader.PATIENT_BIRTH_DATE);
	}
}
