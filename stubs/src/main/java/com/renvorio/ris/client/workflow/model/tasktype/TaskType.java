/*
 * Stand-in for the host platform's task type (workflow.model.tasktype): a kind of task, bound to its activity.
 */
package com.renvorio.ris.client.workflow.model.tasktype;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.workflow.model.activity.Activity;

public class TaskType extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public TaskType() {
		super(typeOf(TaskType.class));
	}

	public Long getId() {
		return getPrimaryKey();
	}

	public Activity getActivity() {
		return value("activity");
	}

	/** The label of the task type: the display name of its activity. */
	public String getLabel() {
		Activity activity = getActivity();
		return activity == null ? null : activity.getLocalisedDisplayName().getName();
	}

	@Override
	public String toString() {
		return String.valueOf(getLabel());
	}
}
