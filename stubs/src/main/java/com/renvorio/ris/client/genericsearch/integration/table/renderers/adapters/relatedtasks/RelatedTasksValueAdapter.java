/* Stand-in for the host platform's generic search integration (RelatedTasksValueAdapter), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.relatedtasks;

import java.util.ArrayList;
import java.util.List;

import com.renvorio.hap.genericsearch.core.adapter.AbstractValueAdapter;
import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workflow.task.State;

/**
 * The related tasks of the study the delegate gives for a row (its property "taskInstances"):
 * the open tasks, and for tooltips also the completed ones. Failed tasks are left out.
 */
public class RelatedTasksValueAdapter extends AbstractValueAdapter {

	private static final String TASK_INSTANCES = "taskInstances";

	private final ValueAdapter delegate;

	public RelatedTasksValueAdapter(ValueAdapter delegate) {
		this.delegate = delegate;
	}

	public ValueAdapter getDelegate() {
		return this.delegate;
	}

	@Override
	protected Object nullSafeGetValue(Object source) {
		return doGetValue(this.delegate.getValue(source), false);
	}

	/**
	 * @param study the study (or its list of tasks)
	 * @return the groups of related tasks, empty groups left out
	 */
	public Object doGetValue(Object study, boolean forToolTip) {
		List<TaskInstance> tasks = new ArrayList<>();
		List<Object> values = study instanceof List ? new ArrayList<>((List<?>) study)
				: study == null ? new ArrayList<>() : InMemoryServer.valuesAt(study, TASK_INSTANCES);
		for (Object value : values) {
			if (value instanceof TaskInstance) {
				tasks.add((TaskInstance) value);
			}
		}
		List<RelatedTasks> related = new ArrayList<>();
		List<TaskInstance> incomplete = getIncompleteTasks(tasks);
		if (!incomplete.isEmpty()) {
			related.add(new RelatedTasks(false, incomplete));
		}
		if (forToolTip) {
			List<TaskInstance> completed = getCompletedTasks(tasks);
			if (!completed.isEmpty()) {
				related.add(new RelatedTasks(true, completed));
			}
		}
		return related;
	}

	/**
	 * @return the tasks neither failed nor completed
	 */
	protected List<TaskInstance> getIncompleteTasks(List<TaskInstance> tasks) {
		List<TaskInstance> incomplete = new ArrayList<>();
		for (TaskInstance task : tasks) {
			if (State.Failed != task.getState() && State.Completed != task.getState()) {
				incomplete.add(task);
			}
		}
		return incomplete;
	}

	/**
	 * @return the completed tasks
	 */
	protected List<TaskInstance> getCompletedTasks(List<TaskInstance> tasks) {
		List<TaskInstance> completed = new ArrayList<>();
		for (TaskInstance task : tasks) {
			if (State.Completed == task.getState()) {
				completed.add(task);
			}
		}
		return completed;
	}

	@Override
	public String getSelectClause() {
		String clause = this.delegate.getSelectClause();
		String tasks = clause == null || clause.isEmpty() ? TASK_INSTANCES : clause + "." + TASK_INSTANCES;
		return tasks + ".state," + tasks + ".taskType.activity";
	}
}
