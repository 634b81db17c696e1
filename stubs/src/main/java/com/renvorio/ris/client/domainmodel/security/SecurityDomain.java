/*
 * Stand-in for the host platform's security domain (identity provider) users sign in with (domainmodel.security), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.security;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class SecurityDomain extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public SecurityDomain() {
		super(typeOf(SecurityDomain.class));
	}

	public String getName() {
		return getString("name");
	}
}
