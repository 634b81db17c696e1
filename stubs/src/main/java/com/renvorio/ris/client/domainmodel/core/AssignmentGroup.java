/*
 * Stand-in for the host platform's domain object AssignmentGroup (domainmodel.core): a group of professionals that tasks can be assigned to, held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.core;

public class AssignmentGroup extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public AssignmentGroup() {
		super(typeOf(AssignmentGroup.class));
	}

	/** The group's identity. */
	public Long getId() {
		return getPrimaryKey();
	}

	public String getCode() {
		return getString("code");
	}

	public String getName() {
		return getString("name");
	}
}
