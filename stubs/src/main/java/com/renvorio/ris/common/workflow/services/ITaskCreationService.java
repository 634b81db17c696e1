/* Stand-in for the host server's task creation service. */
package com.renvorio.ris.common.workflow.services;

import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

public interface ITaskCreationService {

	TaskActionResult createPeerLearningWorkflow(InvolvedTasksData task);

	TaskActionResult createPrintAndExport(InvolvedTasksData task);

	/** Creates the print and export task and starts it for the current user. */
	TaskActionResult startPrintAndExport(InvolvedTasksData task);
}
