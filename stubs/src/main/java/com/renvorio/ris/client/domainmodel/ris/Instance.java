/*
 * Stand-in for the host platform's DICOM instance of a series (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class Instance extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public Instance() {
		super(typeOf(Instance.class));
	}

	public String getSopInstanceUID() {
		return getString("sopInstanceUID");
	}
}
