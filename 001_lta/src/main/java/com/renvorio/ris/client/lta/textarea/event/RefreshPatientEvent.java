package com.renvorio.ris.client.lta.textarea.event;

import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.ris.client.domainmodel.person.Patient;

/**
 * The patient shown in the text area changed and is to be shown again; with a null patient the
 * patient shown is taken.
 */
public class RefreshPatientEvent implements IEvent {

	private final Patient patient;

	public RefreshPatientEvent(Patient patient) {
		this.patient = patient;
	}

	public Patient getPatient() {
		return patient;
	}
}
