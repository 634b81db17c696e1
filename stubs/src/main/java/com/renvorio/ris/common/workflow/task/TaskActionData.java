/* Stand-in for the host platform's data of a task a task action is about to work on: the task and the requested procedures concerned. */
package com.renvorio.ris.common.workflow.task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.renvorio.hap.sdo.Snapshot;

public class TaskActionData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Snapshot taskInstance;
	private final List<Long> requestedProcedureIds;

	public TaskActionData(Snapshot taskInstance, List<Long> requestedProcedureIds) {
		this.taskInstance = taskInstance;
		this.requestedProcedureIds = new ArrayList<>(requestedProcedureIds);
	}

	public Snapshot getTaskInstance() {
		return taskInstance;
	}

	public List<Long> getRequestedProcedureIds() {
		return requestedProcedureIds;
	}
}
