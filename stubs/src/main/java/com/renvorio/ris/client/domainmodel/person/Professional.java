/*
 * Stand-in for the host platform's professional (domainmodel.person): a health professional, the identifiers
 * that name them and the users that act as them.
 */
package com.renvorio.ris.client.domainmodel.person;

import java.util.List;

import com.renvorio.hap.rcp.ListModel;
import com.renvorio.ris.client.domainmodel.security.User;

public class Professional extends Person {

	private static final long serialVersionUID = 1L;

	public Professional() {
		super(typeOf(Professional.class));
	}

	/** The active identifier of the professional (the first active one). */
	public PersonIdentityCode getDefaultIdentityCode() {
		List<PersonIdentityCode> ids = getList("identityCodes");
		return ids.stream().filter(PersonIdentityCode::isActive).findFirst().orElse(null);
	}

	/** The users that act as this professional. */
	public ListModel<User> getUsers() {
		return getListModel("users");
	}

	public ListModel<User> getUserList() {
		return getUsers();
	}
}
