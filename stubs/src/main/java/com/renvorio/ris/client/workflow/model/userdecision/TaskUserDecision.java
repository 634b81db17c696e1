/*
 * Stand-in for the host platform's user decision of a task (workflow.model.userdecision): a decision the
 * performer can take to end the task and the activity of the task it leads to.
 */
package com.renvorio.ris.client.workflow.model.userdecision;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class TaskUserDecision extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public TaskUserDecision() {
		super(typeOf(TaskUserDecision.class));
	}

	/** The decision's name (e.g. "signoff", "correction"). */
	public String getName() {
		return getString("name");
	}

	public String getNextActivityName() {
		return getString("nextActivityName");
	}
}
