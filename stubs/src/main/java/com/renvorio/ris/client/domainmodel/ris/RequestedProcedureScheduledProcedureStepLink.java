/*
 * Stand-in for the host platform's link of a study to a scheduled procedure step (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class RequestedProcedureScheduledProcedureStepLink extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public RequestedProcedureScheduledProcedureStepLink() {
		super(typeOf(RequestedProcedureScheduledProcedureStepLink.class));
	}

	public ScheduledProcedureStep getScheduledProcedureStep() {
		return value("scheduledProcedureStep");
	}
}
