/* Stand-in for the host platform's server-side action on a task: the task and the requested procedures it concerns. */
package com.renvorio.ris.common.actionprovider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class TaskAction extends Action {

	private static final long serialVersionUID = 1L;

	private final Long taskId;
	private final List<Long> requestedProcedureIds;

	public TaskAction(ActionIdentifier identifier, boolean potentiallyAllowed, Long taskId, List<Long> requestedProcedureIds,
			Collection<ActionProviderExtension> extensions) {
		super(identifier, potentiallyAllowed, taskId, extensions);
		this.taskId = taskId;
		this.requestedProcedureIds = requestedProcedureIds == null ? new ArrayList<>() : new ArrayList<>(requestedProcedureIds);
	}

	public Long getTaskId() {
		return taskId;
	}

	public List<Long> getRequestedProcedureIds() {
		return requestedProcedureIds;
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj) && requestedProcedureIds.equals(((TaskAction) obj).requestedProcedureIds);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), requestedProcedureIds);
	}
}
