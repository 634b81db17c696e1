/*
 * Stand-in for the host platform's link of a report to one of its studies (domainmodel.reporting), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.reporting;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

public class ReportStudy extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public ReportStudy() {
		super(typeOf(ReportStudy.class));
	}

	public ReportResult getReport() {
		return value("report");
	}

	public RequestedProcedure getRequestedProcedure() {
		return value("requestedProcedure");
	}
}
