/*
 * Stand-in for the host platform's render template (a print layout, e.g. for labels or work lists) (domainmodel.reporting), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.reporting;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;

public class RenderTemplate extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public RenderTemplate() {
		super(typeOf(RenderTemplate.class));
	}

	public Long getId() {
		return getPrimaryKey();
	}

	public String getCode() {
		return getString("code");
	}

	public LocalisedName getLocalisedName() {
		return value("localisedName");
	}
}
