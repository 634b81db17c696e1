/* Stand-in for the host server's professional (person) service. */
package com.renvorio.ris.common.services;

import com.renvorio.hap.sdo.Snapshot;

public interface IProfessionalService {

	/** The professional with the identity code (of the issuer when one is given). */
	Snapshot getByIdentifier(String identifier, String issuer, String selectClause);
}
