package com.renvorio.ris.client.lta.textarea.userdecision.command;

import com.renvorio.ris.client.workflow.services.TaskServiceRegistry;
import com.renvorio.ris.common.workflow.services.ITaskService;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

import java.util.concurrent.Callable;

/**
 * Asks the task service of the task's activity to end the task without completing it, for the
 * reason given. The service is looked up when call() runs.
 */
public class CancelTaskRemoteCallable implements Callable<TaskActionResult> {

	private final String activityName;
	private final TargetedTaskData targetedTaskData;
	private final String reason;

	public CancelTaskRemoteCallable(String activityName, TargetedTaskData targetedTaskData, String reason) {
		this.activityName = activityName;
		this.targetedTaskData = targetedTaskData;
		this.reason = reason;
	}

	@Override
	public TaskActionResult call() throws Exception {
		ITaskService taskService = TaskServiceRegistry.getInstance().getService(activityName, ITaskService.class);
		return taskService.cancel(targetedTaskData, reason);
	}
}
