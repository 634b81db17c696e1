/* Stand-in for the host server's task service of reporting activities: retakes requested while reporting. */
package com.renvorio.ris.common.workflow.services;

import org.joda.time.DateTime;

import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

public interface IReportingTaskService extends ITaskService {

	/**
	 * Requests a retake of the task's studies: creates the retake task (started when asked), cancels the reading
	 * task when asked; the result's involved tasks hold the retake task.
	 */
	TaskActionResult retake(TargetedTaskData task, InvolvedTasksData retakeTask, String reasonForRetake,
			boolean cancelReadingTask, boolean saveReport, boolean startTask, DateTime scheduledStudyDateTime);

	/** Stops the reading task because of a retake: it goes back to be read later, keeping the report when asked. */
	TaskActionResult stopReportingOnRetake(TargetedTaskData task, InvolvedTasksData readingTask, boolean saveReport);
}
