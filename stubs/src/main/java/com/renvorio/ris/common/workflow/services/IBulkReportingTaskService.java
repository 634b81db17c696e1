/* Stand-in for the host server's batch actions on reporting tasks. */
package com.renvorio.ris.common.workflow.services;

import java.util.List;

import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionsResult;

public interface IBulkReportingTaskService {

	/** For each reading task (same position in both lists) creates a QC task of its studies. */
	TaskActionsResult createQCTask(List<TargetedTaskData> readingTasks, List<InvolvedTasksData> qcTasks);

	/** For each reading task (same position in both lists) creates a QC segment task of its studies. */
	TaskActionsResult createQCSegmentTask(List<TargetedTaskData> readingTasks, List<InvolvedTasksData> qcTasks);
}
