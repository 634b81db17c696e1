/* Stand-in for the host server's patient reconciliation service. */
package com.renvorio.ris.common.services;

import com.renvorio.hap.sdo.Snapshot;

public interface IPatientReconciliationService {

	/** The stored patients that best match the given patient, best first. */
	Snapshot getBestMatchingPatients(Snapshot patient, String selectClause);
}
