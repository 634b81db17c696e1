/* Stand-in for the host server's patient service. */
package com.renvorio.ris.common.services;

import com.renvorio.hap.localization.exception.LocalizableException;
import com.renvorio.hap.sdo.model.LongIdentity;

public interface IPatientService {

	/** Merges the source patient into the target patient: the source's orders and studies move to the target. */
	void reconcile(LongIdentity sourcePatient, LongIdentity targetPatient) throws LocalizableException;
}
