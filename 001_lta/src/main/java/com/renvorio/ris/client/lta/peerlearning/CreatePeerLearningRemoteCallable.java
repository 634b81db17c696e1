/*
 * Wraps one peer learning workflow creation request as a Callable so it can be handed over and run
 * later. When run, it looks up the task creation service from the platform and passes it the
 * involved-tasks data captured at construction.
 */
package com.renvorio.ris.client.lta.peerlearning;

import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.workflow.services.ITaskCreationService;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

import java.util.concurrent.Callable;

public class CreatePeerLearningRemoteCallable implements Callable<TaskActionResult> {

	private InvolvedTasksData involvedTasks;
	
	public CreatePeerLearningRemoteCallable(InvolvedTasksData involvedTasks) {
		this.involvedTasks = involvedTasks;
	}

	@Override
	public TaskActionResult call() throws Exception {
		// The service lookup happens inside call, so it runs on whichever thread executes the
		// callable, not at construction time.
		ITaskCreationService service = (ITaskCreationService)JRisPlatform.getPlatform().getService(ITaskCreationService.class.getName(), ITaskCreationService.class);
		return service.createPeerLearningWorkflow(involvedTasks);
	}

}
