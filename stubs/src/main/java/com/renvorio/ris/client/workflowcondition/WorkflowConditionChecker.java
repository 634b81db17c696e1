/*
 * Stand-in for the workflow condition bundle's check-and-warning rule checker: checks each task of the caller
 * for the caller's triggers and lets the caller go on with it. The server here holds no check-and-warning
 * rules, so no rule warns about any task: every task goes on with its business action, and no post action is
 * asked for.
 */
package com.renvorio.ris.client.workflowcondition;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

import com.renvorio.ris.client.workflow.model.task.TaskInstance;

public class WorkflowConditionChecker {

	private static final Logger LOGGER = Logger.getLogger(WorkflowConditionChecker.class);

	public void doAction(IWorkflowConditionTaskCheckerAware aware) {
		for (Long taskId : aware.getCheckTasks()) {
			LOGGER.info("Checking task " + taskId + " for " + aware.getTrigger(taskId) + ": no rule applies");
			aware.doBusinessAction(taskId);
		}
		aware.postAction(new ArrayList<>());
	}

	public List<Long> getTaskIdList(List<TaskInstance> tasks) {
		return tasks.stream().map(task -> Long.valueOf(task.getId())).collect(Collectors.toList());
	}

	/** The tasks of the list with the id. */
	public List<TaskInstance> getCheckedTask(long taskId, List<TaskInstance> tasks) {
		return tasks.stream().filter(task -> task.getId() == taskId).collect(Collectors.toList());
	}
}
