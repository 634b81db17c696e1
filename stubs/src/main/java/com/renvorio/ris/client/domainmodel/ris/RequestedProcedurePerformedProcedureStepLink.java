/*
 * Stand-in for the host platform's link of a study to a performed procedure step (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class RequestedProcedurePerformedProcedureStepLink extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public RequestedProcedurePerformedProcedureStepLink() {
		super(typeOf(RequestedProcedurePerformedProcedureStepLink.class));
	}

	public PerformedProcedureStep getPerformedProcedureStep() {
		return value("performedProcedureStep");
	}
}
