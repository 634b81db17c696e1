/* Stand-in for the host server's assignment group service. */
package com.renvorio.ris.common.services;

import com.renvorio.hap.sdo.Snapshot;

public interface IAssignmentGroupService {

	/** The users of the assignment group with the code. */
	Snapshot getUsersByCode(String groupCode, String selectClause);
}
