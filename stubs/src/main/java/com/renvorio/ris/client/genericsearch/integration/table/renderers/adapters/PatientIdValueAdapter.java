/* Stand-in for the host platform's generic search integration (PatientIdValueAdapter), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters;

import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.person.PatientID;

/**
 * The patient ID shown for a patient: its active ID of the desktop's issuer.
 */
public class PatientIdValueAdapter implements ValueAdapter {

	/**
	 * @return the patient's active ID of the desktop's issuer, or null
	 */
	public static PatientID getPatientID(Patient patient) {
		return patient == null ? null : patient.getActiveIdWithDefaultIssuer();
	}

	@Override
	public Object getValue(Object source) {
		PatientID id = source instanceof Patient ? getPatientID((Patient) source) : null;
		return id == null ? null : id.getCode();
	}

	@Override
	public String getSelectClause() {
		return "patientIds";
	}
}
