/*
 * Stand-in for the host platform's requested procedure helper (workflow.ui.cycling.requestedprocedure): the tasks
 * of a study of given activities and states.
 */
package com.renvorio.ris.client.workflow.ui.cycling.requestedprocedure;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.State;

public final class RequestedProcedureHelper {

	private RequestedProcedureHelper() {
	}

	public static Set<TaskInstance> getTaskInstances(RequestedProcedure procedure, List<String> activityNames, List<State> states) {
		Set<TaskInstance> tasks = new LinkedHashSet<>();
		for (Object object : procedure.getList("taskInstances")) {
			if (object instanceof TaskInstance) {
				TaskInstance task = (TaskInstance) object;
				if (activityNames.stream().anyMatch(task::isActivity) && (states == null || states.contains(task.getState()))) {
					tasks.add(task);
				}
			}
		}
		return tasks;
	}
}
