/*
 * Stand-in for the host platform's report severity (a code with a name that a report can be marked with) (domainmodel.reporting), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.reporting;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;

public class ReportSeverity extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public ReportSeverity() {
		super(typeOf(ReportSeverity.class));
	}

	public String getCode() {
		return getString("code");
	}

	public LocalisedName getLocalisedName() {
		return value("localisedName");
	}
}
