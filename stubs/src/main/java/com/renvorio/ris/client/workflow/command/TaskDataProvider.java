/*
 * Stand-in for the host platform's task data provider (workflow.command): the assignment and initial data of the
 * task that a task action creates next.
 */
package com.renvorio.ris.client.workflow.command;

import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.workflow.task.IInitialData;

public class TaskDataProvider {

	private AssignmentData assignmentForNextTask;
	private IInitialData initialDataForNextTask;

	public AssignmentData getAssignmentForNextTask() {
		return assignmentForNextTask;
	}

	public void setAssignmentForNextTask(AssignmentData assignment) {
		this.assignmentForNextTask = assignment;
	}

	public IInitialData getInitialDataForNextTask() {
		return initialDataForNextTask;
	}

	public void setInitialDataForNextTask(IInitialData initialData) {
		this.initialDataForNextTask = initialData;
	}
}
