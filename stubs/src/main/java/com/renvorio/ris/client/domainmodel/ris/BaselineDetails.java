/*
 * Stand-in for the host platform's baseline mark of a study: who marked it and when (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.security.User;

public class BaselineDetails extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public BaselineDetails() {
		super(typeOf(BaselineDetails.class));
	}

	public User getUser() {
		return value("user");
	}

	public Timestamp getDate() {
		return value("date");
	}
}
