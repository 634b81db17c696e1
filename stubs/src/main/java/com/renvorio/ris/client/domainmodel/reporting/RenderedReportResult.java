/*
 * Stand-in for the host platform's rendered report (a report result laid out for display or print) (domainmodel.reporting), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.reporting;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class RenderedReportResult extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public RenderedReportResult() {
		super(typeOf(RenderedReportResult.class));
	}
}
