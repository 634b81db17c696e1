/*
 * Stand-in for the host platform's label (a named tag that studies and tasks can be put on, shown as a list) (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.core.Localisable;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;

public class Label extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public Label() {
		super(typeOf(Label.class));
	}

	public Label(String name) {
		this();
		setLocalisableName(name);
		set("localisedName", new LocalisedName(name));
	}

	public String getCode() {
		return getString("code");
	}

	public void setCode(String code) {
		set("code", code);
	}

	public boolean isActive() {
		return getBoolean("active");
	}

	public void setActive(boolean active) {
		set("active", active);
	}

	public LocalisedName getLocalisedName() {
		return value("localisedName");
	}

	public Localisable getLocalisableName() {
		return value("localisableName");
	}

	public void setLocalisableName(String name) {
		Localisable localisable = getLocalisableName();
		if (localisable == null) {
			localisable = new Localisable();
			set("localisableName", localisable);
		}
		localisable.setName(name);
	}
}
