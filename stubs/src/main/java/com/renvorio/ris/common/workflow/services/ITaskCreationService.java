/* Stand-in for the host server's task creation service. */
package com.renvorio.ris.common.workflow.services;

import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

public interface ITaskCreationService {

	TaskActionResult createPeerLearningWorkflow(InvolvedTasksData task);

	TaskActionResult createPrintAndExport(InvolvedTasksData task);

	/** Creates the print and export task and starts it for the current user. */
	TaskActionResult startPrintAndExport(InvolvedTasksData task);

	/**
	 * Creates the workflow of that name ("Reading Workflow", "Addendum Workflow", "Order Review Workflow", "Correct
	 * Report Workflow", "Unsign Report Workflow", "Peer Learning Workflow", "Result Distribution Workflow", "QC Reading
	 * Workflow") for the task data: its first task, started by the current user when asked; the result's involved tasks
	 * hold that task.
	 */
	TaskActionResult createWorkflow(String workflowName, InvolvedTasksData task, boolean start);
}
