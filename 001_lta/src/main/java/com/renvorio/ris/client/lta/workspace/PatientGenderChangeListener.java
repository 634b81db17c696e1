/*
 * Callback that receives both the previous and the new gender of a patient.
 */
package com.renvorio.ris.client.lta.workspace;

import com.renvorio.agility.model.common.Gender;

public interface PatientGenderChangeListener {
	public void genderChanged(Gender oldGender, Gender newGender);
}
