package com.renvorio.ris.client.lta.textarea.userdecision.command;

import com.renvorio.ris.client.workflow.services.TaskServiceRegistry;
import com.renvorio.ris.common.workflow.services.ITaskService;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

import java.util.concurrent.Callable;

/**
 * Asks the task service of the task's activity to complete the task with the user's decision; the
 * workflow then creates the task that follows the decision, for the next task's data when given.
 * The service is looked up when call() runs.
 */
public class CompleteTaskRemoteCallable implements Callable<TaskActionResult> {

	private final String activityName;
	private final TargetedTaskData targetedTaskData;
	private final String decision;
	private final InvolvedTasksData nextTask;

	public CompleteTaskRemoteCallable(String activityName, TargetedTaskData targetedTaskData, String decision,
			InvolvedTasksData nextTask) {
		this.activityName = activityName;
		this.targetedTaskData = targetedTaskData;
		this.decision = decision;
		this.nextTask = nextTask;
	}

	@Override
	public TaskActionResult call() throws Exception {
		ITaskService taskService = TaskServiceRegistry.getInstance().getService(activityName, ITaskService.class);
		return taskService.complete(targetedTaskData, decision, nextTask);
	}
}
