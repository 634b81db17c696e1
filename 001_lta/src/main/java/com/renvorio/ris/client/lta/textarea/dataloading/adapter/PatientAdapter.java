package com.renvorio.ris.client.lta.textarea.dataloading.adapter;

import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

import java.util.ArrayList;
import java.util.List;

/**
 * The patient of a set of studies: the patient of the first study that has one.
 */
public class PatientAdapter {

	private final List<RequestedProcedure> studies;

	public PatientAdapter(List<RequestedProcedure> studies) {
		this.studies = studies == null ? new ArrayList<>() : new ArrayList<>(studies);
	}

	/** Null when no study has a patient. */
	public Patient getPatient() {
		for (RequestedProcedure study : studies) {
			if (study != null && study.getPatient() != null) {
				return study.getPatient();
			}
		}
		return null;
	}
}
