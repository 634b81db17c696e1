/*
 * Stand-in for the host platform's configuration profile (a named set of settings users get per desktop) (domainmodel.security), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.security;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class ConfigProfile extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public ConfigProfile() {
		super(typeOf(ConfigProfile.class));
	}
}
