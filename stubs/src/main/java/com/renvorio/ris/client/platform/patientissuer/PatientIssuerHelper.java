/*
 * Stand-in for the host platform's patient id issuer helper: the issuer details of the reference data (their masks
 * format the ids, their labels name them), the desktop's main issuer (setting "ris.patient.issuer") and the
 * patients' ids.
 */
package com.renvorio.ris.client.platform.patientissuer;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.renvorio.hap.systemsettings.core.PatientIdFormatter;
import com.renvorio.ris.client.domainmodel.core.IssuerDetails;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.person.PatientID;
import com.renvorio.ris.client.platform.ui.utility.ReferenceDataCache;

public enum PatientIssuerHelper {
	INSTANCE;

	/** The issuer details of the desktop's main issuer, or null. */
	public IssuerDetails getMainPatientIssuerDetails() {
		return getPatientIssuerDetails(Patient.getCurrentPatientIssuer());
	}

	public IssuerDetails getPatientIssuerDetails(String issuerCode) {
		if (issuerCode == null) {
			return null;
		}
		for (Object details : ReferenceDataCache.getData("PATIENT_ISSUER_DETAILS")) {
			IssuerDetails issuerDetails = (IssuerDetails) details;
			if (issuerDetails.getIssuer() != null && issuerCode.equals(issuerDetails.getIssuer().getCode())) {
				return issuerDetails;
			}
		}
		return null;
	}

	public PatientIdFormatter getMainPatientIDFormatter() {
		IssuerDetails details = getMainPatientIssuerDetails();
		return new PatientIdFormatter(details == null ? null : details.getIssuerMask());
	}

	public PatientIdFormatter getPatientIDFormatter(String issuerCode) {
		IssuerDetails details = getPatientIssuerDetails(issuerCode);
		return new PatientIdFormatter(details == null ? null : details.getIssuerMask());
	}

	/** The label of the issuer's details, else the issuer code. */
	public String getOrderPatientAlias(String issuerCode) {
		IssuerDetails details = getPatientIssuerDetails(issuerCode);
		return details != null && details.getIssuerLabel() != null ? details.getIssuerLabel() : issuerCode;
	}

	public String getFormattedPID(String mask, PatientID patientId) {
		return patientId == null ? "" : new PatientIdFormatter(mask).format(patientId.getCode());
	}

	/** The patient's id of the main issuer, formatted; "" when the patient has none. */
	public String formatMainPatientId(Patient patient) {
		PatientID id = patient == null ? null : patient.getActiveIdWithDefaultIssuer();
		return id == null ? "" : getMainPatientIDFormatter().format(id.getCode());
	}

	/** The distinct ids (issuer and code) of the patients, sorted by issuer and code, each with whether it is active. */
	public List<Map.Entry<PatientID, Boolean>> uniqueSortedListOfIdentityCodes(List<Patient> patients, boolean includeInactive) {
		Map<String, Map.Entry<PatientID, Boolean>> unique = new LinkedHashMap<>();
		for (Patient patient : patients) {
			List<?> ids = patient.getList("patientIds");
			for (Object value : ids) {
				PatientID id = (PatientID) value;
				if (!id.isActive() && !includeInactive) {
					continue;
				}
				String issuer = id.getAssigningAuthority() == null ? "" : id.getAssigningAuthority().getCode();
				unique.putIfAbsent(issuer + "\u0000" + id.getCode(), new AbstractMap.SimpleImmutableEntry<>(id, id.isActive()));
			}
		}
		List<Map.Entry<PatientID, Boolean>> sorted = new ArrayList<>(unique.values());
		sorted.sort(Comparator.comparing((Map.Entry<PatientID, Boolean> e) -> e.getKey().getAssigningAuthority() == null ? ""
				: String.valueOf(e.getKey().getAssigningAuthority().getCode())).thenComparing(e -> String.valueOf(e.getKey().getCode())));
		return sorted;
	}
}
