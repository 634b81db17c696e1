/*
 * Stand-in for the host platform's image lifecycle details of a study (e.g. protected from deletion, by whom) (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.security.User;

public class RequestedProcedureILMDetails extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public RequestedProcedureILMDetails() {
		super(typeOf(RequestedProcedureILMDetails.class));
	}

	public String getAction() {
		return getString("action");
	}

	public String getDescription() {
		return getString("description");
	}

	public Timestamp getCreatedTime() {
		return value("createdTime");
	}

	public User getCreatedBy() {
		return value("createdBy");
	}
}
