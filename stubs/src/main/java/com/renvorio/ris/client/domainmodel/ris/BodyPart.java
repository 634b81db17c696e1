/*
 * Stand-in for the host platform's body part (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;

public class BodyPart extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public BodyPart() {
		super(typeOf(BodyPart.class));
	}

	public String getDicomCode() {
		return getString("dicomCode");
	}

	public LocalisedName getLocalisedName() {
		return value("localisedName");
	}
}
