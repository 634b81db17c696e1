/*
 * Stand-in for the host platform's domain object Facility (domainmodel.organizationalunit): an organisational unit,
 * held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.organizationalunit;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class Facility extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public Facility() {
		super(typeOf(Facility.class));
	}
}
