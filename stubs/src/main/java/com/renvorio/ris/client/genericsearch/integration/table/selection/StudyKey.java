/* Stand-in for the host platform's generic search integration (StudyKey), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Key of the study entries of actions.xml: the set of task types (empty for none), the desktop
 * (null for any desktop) and the single task flag.
 */
public final class StudyKey {

	private final Set<TaskType> taskTypes;
	private final Desktop desktop;
	private final Boolean singleTask;

	public StudyKey(Collection<TaskType> taskTypes, Desktop desktop, Boolean singleTask) {
		this.taskTypes = Collections.unmodifiableSet(new HashSet<>(taskTypes));
		this.desktop = desktop;
		this.singleTask = singleTask;
	}

	/**
	 * A null task type stands for no task type.
	 */
	public StudyKey(TaskType taskType, Desktop desktop, Boolean singleTask) {
		this(taskType == null ? Collections.<TaskType>emptySet() : Collections.singleton(taskType), desktop, singleTask);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof StudyKey)) {
			return false;
		}
		StudyKey other = (StudyKey) obj;
		return this.taskTypes.equals(other.taskTypes) && this.desktop == other.desktop
				&& Objects.equals(this.singleTask, other.singleTask);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.taskTypes, this.desktop, this.singleTask);
	}

	@Override
	public String toString() {
		return "StudyKey[" + this.taskTypes + ", " + this.desktop + ", singleTask=" + this.singleTask + "]";
	}
}
