/* Stand-in for the host server's user details service. */
package com.renvorio.ris.common.services;

import com.renvorio.hap.sdo.Snapshot;

public interface IUserDetailsService {

	Snapshot getUserDetailsByGuid(String guid, String selectClause);
}
