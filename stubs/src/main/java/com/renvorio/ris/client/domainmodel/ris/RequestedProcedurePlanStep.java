/*
 * Stand-in for the host platform's step of a study's procedure plan (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class RequestedProcedurePlanStep extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public RequestedProcedurePlanStep() {
		super(typeOf(RequestedProcedurePlanStep.class));
	}

	public String getName() {
		return getString("name");
	}

	public Timestamp getScheduledTime() {
		return value("scheduledTime");
	}

	public String getWarning() {
		return getString("warning");
	}
}
