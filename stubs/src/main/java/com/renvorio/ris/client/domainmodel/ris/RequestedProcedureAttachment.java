/*
 * Stand-in for the host platform's attachment of a study (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

public class RequestedProcedureAttachment extends Attachment {

	private static final long serialVersionUID = 1L;

	public RequestedProcedureAttachment() {
		super(typeOf(RequestedProcedureAttachment.class));
	}

	public RequestedProcedure getRequestedProcedure() {
		return value("requestedProcedure");
	}
}
