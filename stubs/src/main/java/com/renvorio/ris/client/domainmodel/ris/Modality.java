/*
 * Stand-in for the host platform's modality (acquisition device) (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class Modality extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public Modality() {
		super(typeOf(Modality.class));
	}

	public String getCode() {
		return getString("code");
	}
}
