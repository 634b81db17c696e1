/*
 * Stand-in for the host platform's clinical object (the level an attachment belongs to: patient, order, study) (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.core.Localisable;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;

public class ClinicalObject extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public ClinicalObject() {
		super(typeOf(ClinicalObject.class));
	}

	public String getCode() {
		return getString("code");
	}

	public Localisable getLocalisableName() {
		return value("localisableName");
	}

	public LocalisedName getLocalisedName() {
		return value("localisedName");
	}
}
