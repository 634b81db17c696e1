/*
 * Stand-in for the host platform's attachment of an order (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

public class ServiceRequestAttachment extends Attachment {

	private static final long serialVersionUID = 1L;

	public ServiceRequestAttachment() {
		super(typeOf(ServiceRequestAttachment.class));
	}
}
