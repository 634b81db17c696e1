/*
 * Stand-in for the host platform's user responsible (workflow.model.identity): a task assigned to one user.
 */
package com.renvorio.ris.client.workflow.model.identity;

import com.renvorio.ris.client.domainmodel.security.User;

public class UserResponsible extends Responsible {

	private static final long serialVersionUID = 1L;

	public UserResponsible() {
		super(typeOf(UserResponsible.class));
	}

	public UserResponsible(User user) {
		this();
		set("user", user);
	}

	public User getUser() {
		return value("user");
	}

	@Override
	public boolean includes(User user) {
		return getUser() != null && getUser().isSameUser(user);
	}

	@Override
	public String getDisplayName() {
		return new Performer(getUser()).getDisplayName();
	}
}
