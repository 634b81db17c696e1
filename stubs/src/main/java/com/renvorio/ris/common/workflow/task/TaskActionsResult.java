/* Stand-in for the host platform's result of a batch of task actions: the results and, per requested procedure id, the failures. */
package com.renvorio.ris.common.workflow.task;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class TaskActionsResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Set<TaskActionResult> results = new LinkedHashSet<>();
	private final Map<Long, Exception> exceptions = new LinkedHashMap<>();

	public void addResult(TaskActionResult result) {
		results.add(result);
	}

	public void addException(Long requestedProcedureId, Exception exception) {
		exceptions.put(requestedProcedureId, exception);
	}

	public Set<TaskActionResult> getResults() {
		return results;
	}

	public Map<Long, Exception> getExceptions() {
		return exceptions;
	}
}
