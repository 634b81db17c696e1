/*
 * Stand-in for the host platform's document to print for a procedure plan step (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class RequestedProcedurePlanStepDocument extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public RequestedProcedurePlanStepDocument() {
		super(typeOf(RequestedProcedurePlanStepDocument.class));
	}
}
