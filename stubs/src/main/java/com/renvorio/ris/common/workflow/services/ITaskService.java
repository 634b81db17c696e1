/* Stand-in for the host server's task service of an activity: starting or resuming a task. */
package com.renvorio.ris.common.workflow.services;

import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

public interface ITaskService {

	/** Starts (or resumes) the task for the current user; the result's target tasks hold the task. */
	TaskActionResult startOrResume(TargetedTaskData task);
}
