/*
 * Stand-in for the host platform's performer (workflow.model.identity): the user who performs (works on) a task.
 */
package com.renvorio.ris.client.workflow.model.identity;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.person.Professional;
import com.renvorio.ris.client.domainmodel.security.User;

public class Performer extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public Performer() {
		super(typeOf(Performer.class));
	}

	public Performer(User user) {
		this();
		set("user", user);
	}

	public User getUser() {
		return value("user");
	}

	/** True when both stand for the same user. */
	public boolean isSame(Performer other) {
		return other != null && getUser() != null && getUser().isSameUser(other.getUser());
	}

	/** "Last, First" of the user's person, else the user's login name. */
	public String getDisplayName() {
		User user = getUser();
		if (user == null) {
			return null;
		}
		Professional person = user.getPerson();
		if (person != null && person.getLastName() != null) {
			return person.getFirstName() == null ? person.getLastName() : person.getLastName() + ", " + person.getFirstName();
		}
		return user.getGuid();
	}

	@Override
	public String toString() {
		return String.valueOf(getDisplayName());
	}
}
