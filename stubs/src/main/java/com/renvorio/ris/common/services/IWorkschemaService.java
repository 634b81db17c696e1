/* Stand-in for the host server's workschema service. */
package com.renvorio.ris.common.services;

import java.util.Set;

import com.renvorio.hap.sdo.Snapshot;

public interface IWorkschemaService {

	Snapshot saveOrUpdateOptimized(String selectClause, Snapshot workschema, boolean checkCode);

	void deleteWorkSchema(Snapshot workschema);

	/** True when another workschema than the given one has the code. */
	boolean workschemaCodeExists(Long workschemaId, String code);

	/** Which workschemas the current user has in the dropdown, and the default one. */
	void updateDropdownSettings(Set<Long> includedIds, Set<Long> excludedIds, Long defaultWorkschemaId);
}
