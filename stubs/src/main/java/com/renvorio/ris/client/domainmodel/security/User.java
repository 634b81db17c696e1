/*
 * Stand-in for the host platform's user account: its guid (login), the professional it acts as and its user domains (domainmodel.security), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.security;

import java.util.Objects;

import com.renvorio.hap.rcp.ListModel;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.person.Professional;

public class User extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public User() {
		super(typeOf(User.class));
	}

	/** The unique login name of the user. */
	public String getGuid() {
		return getString("name");
	}

	public Professional getPerson() {
		return value("person");
	}

	public ListModel<UserDomain> getUserDomains() {
		return getListModel("userDomains");
	}

	/** Same user: the same stored object, or the same guid. */
	public boolean isSameUser(User other) {
		return other != null && (isSameObject(other) || getGuid() != null && Objects.equals(getGuid(), other.getGuid()));
	}
}
