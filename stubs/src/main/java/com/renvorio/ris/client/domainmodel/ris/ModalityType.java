/*
 * Stand-in for the host platform's modality type (CT, MR, ...) (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class ModalityType extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public ModalityType() {
		super(typeOf(ModalityType.class));
	}

	public String getCode() {
		return getString("code");
	}

	public String getDicomCode() {
		return getString("dicomCode");
	}
}
