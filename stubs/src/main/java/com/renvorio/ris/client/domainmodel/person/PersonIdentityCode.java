/*
 * Stand-in for the host platform's person identifier (domainmodel.person): an identifier code, the issuer that
 * assigned it and whether it is active.
 */
package com.renvorio.ris.client.domainmodel.person;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.core.Issuer;

public class PersonIdentityCode extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public PersonIdentityCode() {
		this(typeOf(PersonIdentityCode.class));
	}

	protected PersonIdentityCode(Type type) {
		super(type);
	}

	public String getCode() {
		return getString("code");
	}

	public Issuer getAssigningAuthority() {
		return value("assigningAuthority");
	}

	public boolean isActive() {
		return !isSet("active") || getBoolean("active");
	}

	@Override
	public String toString() {
		return String.valueOf(getCode());
	}
}
