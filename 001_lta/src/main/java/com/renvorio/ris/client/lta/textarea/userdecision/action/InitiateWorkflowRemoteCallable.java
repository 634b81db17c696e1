package com.renvorio.ris.client.lta.textarea.userdecision.action;

import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.workflow.services.ITaskCreationService;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

import java.util.concurrent.Callable;

/**
 * Asks the task creation service to create a workflow by name for the involved task data, started
 * for the current user when asked. The service is looked up when call() runs.
 */
public class InitiateWorkflowRemoteCallable implements Callable<TaskActionResult> {

	private final String workflowName;
	private final InvolvedTasksData involvedTasks;
	private final boolean startTask;

	public InitiateWorkflowRemoteCallable(String workflowName, InvolvedTasksData involvedTasks, boolean startTask) {
		this.workflowName = workflowName;
		this.involvedTasks = involvedTasks;
		this.startTask = startTask;
	}

	@Override
	public TaskActionResult call() throws Exception {
		ITaskCreationService service = JRisPlatform.getPlatform().getService(ITaskCreationService.class.getName(),
				ITaskCreationService.class);
		return service.createWorkflow(workflowName, involvedTasks, startTask);
	}
}
