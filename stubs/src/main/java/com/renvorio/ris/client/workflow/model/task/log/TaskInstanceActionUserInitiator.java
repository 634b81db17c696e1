/*
 * Stand-in for the host platform's user initiator of a task action (workflow.model.task.log): a user who did an
 * action on a task.
 */
package com.renvorio.ris.client.workflow.model.task.log;

import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.workflow.model.identity.Performer;

public class TaskInstanceActionUserInitiator extends TaskInstanceActionInitiator {

	private static final long serialVersionUID = 1L;

	public TaskInstanceActionUserInitiator() {
		super(typeOf(TaskInstanceActionUserInitiator.class));
	}

	public TaskInstanceActionUserInitiator(User user) {
		this();
		set("user", user);
	}

	public User getUser() {
		return value("user");
	}

	@Override
	public String getDisplayName() {
		return new Performer(getUser()).getDisplayName();
	}
}
