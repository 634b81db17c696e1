/* Stand-in for the host server's batch task creation service. */
package com.renvorio.ris.common.workflow.services;

import java.util.List;

import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionsResult;

public interface IBulkTaskCreationService {

	/** Creates a QC task per entry (standalone QC of studies). */
	TaskActionsResult createQCReadingWorkflow(List<InvolvedTasksData> tasks);

	/** Creates a QC task per entry whose report is verified afterwards. */
	TaskActionsResult createQCVerifyReportWorkflow(List<InvolvedTasksData> tasks);

	/** Creates a QC segment task per entry (standalone QC segment of studies). */
	TaskActionsResult createQCSegmentWorkflow(List<InvolvedTasksData> tasks);
}
