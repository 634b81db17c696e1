/*
 * Stand-in for the host platform's initiator of a task action (workflow.model.task.log): who (or what) did an
 * action on a task.
 */
package com.renvorio.ris.client.workflow.model.task.log;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class TaskInstanceActionInitiator extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public TaskInstanceActionInitiator() {
		this(typeOf(TaskInstanceActionInitiator.class));
	}

	protected TaskInstanceActionInitiator(Type type) {
		super(type);
	}

	/** The name shown for the initiator (for a system action: its name). */
	public String getDisplayName() {
		return getString("name");
	}
}
