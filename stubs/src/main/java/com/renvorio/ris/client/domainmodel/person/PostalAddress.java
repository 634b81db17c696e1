/*
 * Stand-in for the host platform's postal address (domainmodel.person), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.person;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class PostalAddress extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public PostalAddress() {
		super(typeOf(PostalAddress.class));
	}
}
