package com.renvorio.ris.client.lta.textarea.dataloading.handler;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks the workflows of studies: whether a retake workflow runs and which retake tasks are open.
 */
public enum WorkflowChecker {

	INSTANCE;

	/** True when any of the studies has an open retake task. */
	public boolean isRetakeWorkflowStarted(Collection<RequestedProcedure> requestedProcedures) {
		if (requestedProcedures == null) {
			return false;
		}
		for (RequestedProcedure requestedProcedure : requestedProcedures) {
			for (TaskInstance task : getTasks(requestedProcedure)) {
				if (isOngoingRetake(task)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The open retake tasks of the task's studies, the task itself excluded. */
	public Set<TaskInstance> getOngoingRetakeTasks(TaskInstance taskInstance) {
		Set<TaskInstance> retakeTasks = new HashSet<>();
		if (taskInstance == null || taskInstance.getRequestedProcedures() == null) {
			return retakeTasks;
		}
		for (RequestedProcedure requestedProcedure : taskInstance.getRequestedProcedures()) {
			for (TaskInstance task : getTasks(requestedProcedure)) {
				if (task.getId() != taskInstance.getId() && isOngoingRetake(task)) {
					retakeTasks.add(task);
				}
			}
		}
		return retakeTasks;
	}

	private static List<TaskInstance> getTasks(RequestedProcedure requestedProcedure) {
		List<TaskInstance> tasks = requestedProcedure.getList(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES);
		return tasks == null ? List.of() : tasks;
	}

	private static boolean isOngoingRetake(TaskInstance task) {
		return task.isRetake() && !task.hasEnded();
	}
}
