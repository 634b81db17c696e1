/*
 * Stand-in for the host platform's group of attachment definitions (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class AttachmentGroup extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public AttachmentGroup() {
		super(typeOf(AttachmentGroup.class));
	}

	public String getCode() {
		return getString("code");
	}
}
