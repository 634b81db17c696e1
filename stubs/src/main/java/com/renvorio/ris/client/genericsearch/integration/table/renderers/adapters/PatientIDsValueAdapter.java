/* Stand-in for the host platform's generic search integration (PatientIDsValueAdapter), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.person.PatientID;

/**
 * All active patient IDs of patients, as text.
 */
public class PatientIDsValueAdapter implements ValueAdapter {

	/**
	 * @return the active IDs of the patients ("code (issuer)"), joined by the separator
	 */
	public static String asString(List<Patient> patients, String separator) {
		List<String> ids = new ArrayList<>();
		for (Patient patient : patients) {
			for (PatientID id : patient.getActiveIds()) {
				ids.add(id.getAssigningAuthority() == null ? id.getCode()
						: id.getCode() + " (" + id.getAssigningAuthority().getCode() + ")");
			}
		}
		return String.join(separator, ids);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getValue(Object source) {
		if (source instanceof Patient) {
			return asString(Collections.singletonList((Patient) source), ", ");
		}
		if (source instanceof List) {
			return asString((List<Patient>) source, ", ");
		}
		return null;
	}

	@Override
	public String getSelectClause() {
		return "patientIds";
	}
}
