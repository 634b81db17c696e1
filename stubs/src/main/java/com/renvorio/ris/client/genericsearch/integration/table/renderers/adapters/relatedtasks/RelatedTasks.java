/* Stand-in for the host platform's generic search integration (RelatedTasks), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.relatedtasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * A group of a study's tasks shown together: the open ones or the completed ones.
 */
public class RelatedTasks {

	private final boolean completed;
	private final List<TaskInstance> tasks;

	public RelatedTasks(boolean completed, List<TaskInstance> tasks) {
		this.completed = completed;
		this.tasks = new ArrayList<>(tasks);
	}

	public List<TaskInstance> getTasks() {
		return Collections.unmodifiableList(this.tasks);
	}
}
