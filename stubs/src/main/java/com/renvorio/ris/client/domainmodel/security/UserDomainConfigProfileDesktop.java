/*
 * Stand-in for the host platform's configuration profile of a user domain for one desktop (domainmodel.security), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.security;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class UserDomainConfigProfileDesktop extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public UserDomainConfigProfileDesktop() {
		super(typeOf(UserDomainConfigProfileDesktop.class));
	}

	public Desktop getDesktop() {
		return value("desktop");
	}

	public ConfigProfile getConfigProfile() {
		return value("configProfile");
	}
}
