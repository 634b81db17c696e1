/*
 * Stand-in for the host platform's group responsible (workflow.model.identity): a task assigned to the members of
 * an assignment group.
 */
package com.renvorio.ris.client.workflow.model.identity;

import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.domainmodel.security.UserDomain;
import com.renvorio.ris.client.domainmodel.security.UserGroup;

public class AssignmentGroupResponsible extends Responsible {

	private static final long serialVersionUID = 1L;

	public AssignmentGroupResponsible() {
		super(typeOf(AssignmentGroupResponsible.class));
	}

	public AssignmentGroupResponsible(AssignmentGroup group) {
		this();
		set("assignmentGroup", group);
	}

	public AssignmentGroup getAssignmentGroup() {
		return value("assignmentGroup");
	}

	@Override
	public boolean includes(User user) {
		if (user == null || getAssignmentGroup() == null) {
			return false;
		}
		for (UserDomain domain : user.getUserDomains()) {
			for (UserGroup group : domain.getUserGroups()) {
				if (group.belongsTo(getAssignmentGroup())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public String getDisplayName() {
		return getAssignmentGroup() == null ? null : getAssignmentGroup().getName();
	}
}
