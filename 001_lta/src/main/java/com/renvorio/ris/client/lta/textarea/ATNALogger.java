package com.renvorio.ris.client.lta.textarea;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.core.JRisPlatform;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Writes the audit trail (ATNA) entries for studies shown to the user: one entry per study with
 * the user, the study and its patient. The entries go to the log category "ATNA".
 */
public final class ATNALogger {

	private static final Logger audit = Logger.getLogger("ATNA");

	private ATNALogger() {
	}

	/** Audits that the current user viewed the studies. */
	public static void auditATNA(List<RequestedProcedure> studies) {
		if (studies == null || studies.isEmpty()) {
			return;
		}
		String user = currentUser();
		for (RequestedProcedure study : studies) {
			if (study == null) {
				continue;
			}
			StringBuilder entry = new StringBuilder("PATIENT_RECORD READ user=").append(user);
			entry.append(" studyUID=").append(study.getStudyUID());
			entry.append(" accessionNumber=").append(study.getProcedureLevelAccessionNumber());
			if (study.getPatient() != null && study.getPatient().getActiveIdWithDefaultIssuer() != null) {
				entry.append(" patientID=").append(study.getPatient().getActiveIdWithDefaultIssuer().getCode());
			}
			audit.info(entry.toString());
		}
	}

	private static String currentUser() {
		try {
			return JRisPlatform.getPlatform().getSession().getUsername();
		} catch (RuntimeException e) {
			return "unknown";
		}
	}
}
