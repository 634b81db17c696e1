/* Stand-in for the host server's retrieval of requested procedures and tasks by id. */
package com.renvorio.ris.common.services;

import java.util.Set;

import com.renvorio.hap.sdo.Snapshot;

public interface IRequestedProcedureAndTaskRetrieveService {

	Snapshot retrieveRequestedProcedures(Set<Long> requestedProcedureIds, String selectClause);

	Snapshot retrieveRisTasks(Set<Long> taskIds, String selectClause);
}
