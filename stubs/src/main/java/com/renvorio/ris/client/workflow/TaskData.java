/*
 * Stand-in for the host platform's task data of a task action (workflow): the targeted task with the client's
 * changes that go to the server.
 */
package com.renvorio.ris.client.workflow;

import com.renvorio.ris.common.workflow.task.TargetedTaskData;

public class TaskData {

	private final TargetedTaskData targetedTaskData;

	public TaskData(TargetedTaskData targetedTaskData) {
		this.targetedTaskData = targetedTaskData;
	}

	public TargetedTaskData getTargetedTaskData() {
		return targetedTaskData;
	}
}
