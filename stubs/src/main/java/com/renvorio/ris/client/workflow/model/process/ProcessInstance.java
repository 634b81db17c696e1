/*
 * Stand-in for the host platform's workflow process instance (workflow.model.process): the run of a workflow
 * that a task belongs to.
 */
package com.renvorio.ris.client.workflow.model.process;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class ProcessInstance extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public ProcessInstance() {
		super(typeOf(ProcessInstance.class));
	}

	public long getId() {
		Long key = getPrimaryKey();
		return key == null ? 0L : key;
	}

	/** The name of the workflow (e.g. "Peer Learning Workflow"). */
	public String getName() {
		return getString("name");
	}
}
