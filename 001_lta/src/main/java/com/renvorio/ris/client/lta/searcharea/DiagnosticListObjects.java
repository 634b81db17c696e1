/*
 * Counts the high-priority entries of a result list, each entry adding 1 or 0. A TaskInstance
 * counts when its own priority level is Highest, and a RequestedProcedure counts when its most
 * recent task instance has Highest priority. Any other object adds 0. Example: a Highest task, a
 * normal task, a procedure whose latest task is Highest and a String sum to 2.
 */
package com.renvorio.ris.client.lta.searcharea;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.help.RequestedProcedureUtil;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.PriorityLevel;

import java.util.List;
import java.util.function.ToLongFunction;

/*
 * Counts the entries of a result list that have the highest (stat) priority.
 */
public class DiagnosticListObjects {

	private final List<?> resultList;
	
	public DiagnosticListObjects(List<?> resultList) {
		this.resultList = resultList;
	}
	
	public Long getStatCount() {
		return resultList.stream().mapToLong(o -> 
			count(o, this::requestedProcedureStatCount, this::taskInstanceStatCount)
		).sum();
	}
	
	private long count(Object o, ToLongFunction<RequestedProcedure> rpFunction, ToLongFunction<TaskInstance> tiFunction) {
		if (o instanceof TaskInstance) {
			return tiFunction.applyAsLong((TaskInstance) o);
		}
		
		if (o instanceof RequestedProcedure) {
			return rpFunction.applyAsLong((RequestedProcedure) o);
		}
		
		return 0;
	}
	
	private long requestedProcedureStatCount(RequestedProcedure rp) {
		// A procedure without a most recent task instance adds 0.
		TaskInstance mostRecentTask = RequestedProcedureUtil.getMostRecentTaskInstance(rp);
		if (mostRecentTask != null && PriorityLevel.Highest == mostRecentTask.getPriorityLevel()) {
			return 1;
		}
		return 0;
	}
	
	private long taskInstanceStatCount(TaskInstance ti) {
		if (PriorityLevel.Highest == ti.getPriorityLevel()) {
			return 1;
		}
		return 0;
	}
}
