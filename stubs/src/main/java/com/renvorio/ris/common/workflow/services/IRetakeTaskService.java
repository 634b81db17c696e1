/* Stand-in for the host server's retake service. */
package com.renvorio.ris.common.workflow.services;

import java.util.List;

import com.renvorio.ris.common.workflow.task.TaskActionData;

public interface IRetakeTaskService {

	List<String> getReasonsForRetake();

	/** The reading task to request a retake from, with the requested procedures that may be retaken. */
	TaskActionData retrieveDataForTaskInstance(Long taskId, String selectClause, String desktopCode);

	TaskActionData retrieveDataForTaskInstanceForComparison(Long taskId, String selectClause, String desktopCode);

	/** The reading task of the requested procedure, with the procedure. */
	TaskActionData retrieveDataForProcedure(Long requestedProcedureId, String selectClause, String desktopCode);
}
