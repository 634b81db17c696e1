/*
 * Stand-in for the host platform's person (domainmodel.person): the common part of patients and professionals,
 * a property map with the person's name parts.
 */
package com.renvorio.ris.client.domainmodel.person;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public abstract class Person extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	protected Person(Type type) {
		super(type);
	}

	public PersonName getName() {
		return value("name");
	}

	public String getFirstName() {
		PersonName name = getName();
		return name == null ? null : name.getFirstName();
	}

	public String getMiddleName() {
		PersonName name = getName();
		return name == null ? null : name.getMiddleName();
	}

	public String getLastName() {
		PersonName name = getName();
		return name == null ? null : name.getFamilyName();
	}
}
