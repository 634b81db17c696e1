/* Stand-in for the host server's task service of an activity: starting or resuming a task. */
package com.renvorio.ris.common.workflow.services;

import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

public interface ITaskService {

	/** Starts (or resumes) the task for the current user; the result's target tasks hold the task. */
	TaskActionResult startOrResume(TargetedTaskData task);

	/**
	 * Completes the task with the user's decision ("signoff", "approval", "qc", "correction", "noReport", ...): the task
	 * ends as completed and the workflow creates the task that follows the decision, if any, for the next task's data
	 * (may be null); the result's involved tasks hold that task.
	 */
	TaskActionResult complete(TargetedTaskData task, String decision, InvolvedTasksData nextTask);

	/** Resets the task: back to its responsibles (waiting for anybody when it has none), not started, without performer. */
	TaskActionResult reset(TargetedTaskData task);

	/** Ends the task without completing it (failed) for the reason given; a removed report sends the studies back to reading. */
	TaskActionResult cancel(TargetedTaskData task, String reason);
}
