/*
 * Stand-in for the host platform's binary content of an attachment (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class Blob extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public Blob() {
		super(typeOf(Blob.class));
	}

	public BlobContent getBlobContent() {
		return value("blobContent");
	}
}
