/* Stand-in for the host platform's generic search integration (TaskResponsiblesValueAdapter), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.renvorio.hap.genericsearch.core.adapter.AbstractValueAdapter;
import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * The responsibles of the tasks the delegate gives for a row: for a list of tasks those of the
 * tasks not ended yet, without repeats; for one task its responsibles.
 */
public class TaskResponsiblesValueAdapter extends AbstractValueAdapter {

	private final ValueAdapter delegate;

	public TaskResponsiblesValueAdapter(ValueAdapter delegate) {
		this.delegate = delegate;
	}

	public ValueAdapter getDelegate() {
		return this.delegate;
	}

	@Override
	protected Object nullSafeGetValue(Object source) {
		Object tasks = this.delegate.getValue(source);
		return tasks == null ? null : doGetValue(tasks);
	}

	/**
	 * @throws IllegalArgumentException for anything but a task or a list of tasks
	 */
	@SuppressWarnings("unchecked")
	protected Object doGetValue(Object source) {
		if (source instanceof List<?>) {
			Set<String> responsibles = new LinkedHashSet<>();
			for (TaskInstance task : (List<TaskInstance>) source) {
				if (!task.hasEnded()) {
					responsibles.add(task.getResponsibleDisplayNames());
				}
			}
			return responsibles;
		} else if (source instanceof TaskInstance) {
			return Collections.singletonList(((TaskInstance) source).getResponsibleDisplayNames());
		}
		throw new IllegalArgumentException("value should be a List of TaskInstances or a TaskInstance");
	}

	@Override
	public String getSelectClause() {
		String clause = this.delegate.getSelectClause();
		return clause == null || clause.isEmpty() ? "responsibles,state" : clause + ".responsibles," + clause + ".state";
	}
}
