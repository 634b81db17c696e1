/* Stand-in for the host platform's generic search integration (TaskKey), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.util.Objects;

/**
 * Key of the task entries of actions.xml: task type and desktop (null for any desktop).
 */
public final class TaskKey {

	private final TaskType taskType;
	private final Desktop desktop;

	public TaskKey(TaskType taskType, Desktop desktop) {
		this.taskType = taskType;
		this.desktop = desktop;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TaskKey)) {
			return false;
		}
		TaskKey other = (TaskKey) obj;
		return this.taskType == other.taskType && this.desktop == other.desktop;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.taskType, this.desktop);
	}

	@Override
	public String toString() {
		return "TaskKey[" + this.taskType + ", " + this.desktop + "]";
	}
}
