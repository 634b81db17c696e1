/*
 * Stand-in for the host platform's desktop (a kind of client desktop a configuration profile applies to) (domainmodel.security), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.security;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class Desktop extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public Desktop() {
		super(typeOf(Desktop.class));
	}

	public String getCode() {
		return getString("code");
	}
}
