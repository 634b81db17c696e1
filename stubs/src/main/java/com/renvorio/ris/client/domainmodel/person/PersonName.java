/*
 * Stand-in for the host platform's person name (domainmodel.person): the parts of a person's name.
 */
package com.renvorio.ris.client.domainmodel.person;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class PersonName extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public PersonName() {
		super(typeOf(PersonName.class));
	}

	public String getFirstName() {
		return getString("firstName");
	}

	public String getMiddleName() {
		return getString("middleName");
	}

	public String getFamilyName() {
		return getString("familyName");
	}

	public String getIdeographicFamilyName() {
		return getString("ideographicFamilyName");
	}
}
