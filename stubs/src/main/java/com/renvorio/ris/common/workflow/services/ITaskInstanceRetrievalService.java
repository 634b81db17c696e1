/* Stand-in for the host server's task retrieval service. */
package com.renvorio.ris.common.workflow.services;

import java.util.List;

import com.renvorio.hap.sdo.Snapshot;

public interface ITaskInstanceRetrievalService {

	Snapshot loadTaskInstance(long taskId, String selectClause, String providerCode);

	Snapshot loadTaskInstances(List<Long> taskIds, String selectClause, String providerCode);

	/** The tasks with the data the select clause names (the task, its studies and their further data). */
	Snapshot loadAdditionalData(List<Long> taskIds, String selectClause, String providerCode);

	Snapshot loadAdditionalData(long taskId, String selectClause, String providerCode);

	/** The tasks of the requested procedure. */
	Snapshot getTaskInstancesForLinkedStudy(Long requestedProcedureId, String selectClause);
}
