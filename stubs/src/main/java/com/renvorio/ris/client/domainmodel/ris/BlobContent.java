/*
 * Stand-in for the host platform's bytes of a blob (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class BlobContent extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public BlobContent() {
		super(typeOf(BlobContent.class));
	}

	public byte[] getBlob() {
		return (byte[]) get("blob");
	}

	public void setBlob(byte[] content) {
		set("blob", content);
	}
}
