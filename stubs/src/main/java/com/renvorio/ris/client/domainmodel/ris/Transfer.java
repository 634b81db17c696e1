/*
 * Stand-in for the host platform's transfer of a patient (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class Transfer extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public Transfer() {
		super(typeOf(Transfer.class));
	}

	/** A proxy holds only the reference of the transfer, not its values. */
	public boolean isProxy() {
		return getInstanceProperties().size() <= 1;
	}
}
