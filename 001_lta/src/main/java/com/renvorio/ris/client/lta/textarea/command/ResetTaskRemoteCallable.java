package com.renvorio.ris.client.lta.textarea.command;

import com.renvorio.ris.client.workflow.services.TaskServiceRegistry;
import com.renvorio.ris.common.workflow.services.ITaskService;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

import java.util.concurrent.Callable;

/**
 * Asks the task service of the task's activity to reset the task: it goes back to its responsibles,
 * not started. The service is looked up when call() runs.
 */
public class ResetTaskRemoteCallable implements Callable<TaskActionResult> {

	private final String activityName;
	private final TargetedTaskData targetedTaskData;

	public ResetTaskRemoteCallable(String activityName, TargetedTaskData targetedTaskData) {
		this.activityName = activityName;
		this.targetedTaskData = targetedTaskData;
	}

	@Override
	public TaskActionResult call() throws Exception {
		ITaskService taskService = TaskServiceRegistry.getInstance().getService(activityName, ITaskService.class);
		return taskService.reset(targetedTaskData);
	}
}
