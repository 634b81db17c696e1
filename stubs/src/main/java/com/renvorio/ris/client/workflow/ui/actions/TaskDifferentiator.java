/*
 * Stand-in for the host platform's task differentiator (workflow.ui.actions): the kind of a task for grouping
 * assignment actions: task type, activity context (if any) and whether the task is remote.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import java.util.Objects;

import com.renvorio.ris.client.workflow.model.task.ActivityContext;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;

public class TaskDifferentiator {

	private final TaskType taskType;
	private final ActivityContext activityContext;
	private final boolean remote;

	public TaskDifferentiator(TaskType taskType, boolean remote) {
		this(taskType, null, remote);
	}

	public TaskDifferentiator(TaskType taskType, ActivityContext activityContext, boolean remote) {
		this.taskType = taskType;
		this.activityContext = activityContext;
		this.remote = remote;
	}

	public TaskType getTaskType() {
		return taskType;
	}

	public ActivityContext getActivityContext() {
		return activityContext;
	}

	public boolean isRemote() {
		return remote;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TaskDifferentiator)) {
			return false;
		}
		TaskDifferentiator other = (TaskDifferentiator) obj;
		return remote == other.remote && Objects.equals(name(taskType), name(other.taskType))
				&& Objects.equals(activityContext == null ? null : activityContext.getName(),
						other.activityContext == null ? null : other.activityContext.getName());
	}

	@Override
	public int hashCode() {
		return Objects.hash(name(taskType), activityContext == null ? null : activityContext.getName(), remote);
	}

	private static String name(TaskType type) {
		return type == null || type.getActivity() == null ? null : type.getActivity().getName();
	}
}
