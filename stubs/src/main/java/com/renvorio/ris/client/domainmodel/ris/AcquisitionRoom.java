/*
 * Stand-in for the host platform's acquisition room (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class AcquisitionRoom extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public AcquisitionRoom() {
		super(typeOf(AcquisitionRoom.class));
	}

	public String getName() {
		return getString("name");
	}
}
