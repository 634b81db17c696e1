/*
 * Stand-in for the host platform's user group: the assignment groups its members belong to (domainmodel.security), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.security;

import com.renvorio.hap.rcp.ListModel;
import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class UserGroup extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public UserGroup() {
		super(typeOf(UserGroup.class));
	}

	public ListModel<AssignmentGroup> getAssignmentGroups() {
		return getListModel("assignmentGroups");
	}

	/** True when the group's members belong to the assignment group. */
	public boolean belongsTo(AssignmentGroup group) {
		return group != null && getAssignmentGroups().stream().anyMatch(g -> g.isSameObject(group)
				|| g.getCode() != null && g.getCode().equals(group.getCode()));
	}
}
