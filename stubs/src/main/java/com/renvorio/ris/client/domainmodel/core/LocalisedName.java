/*
 * Stand-in for the host platform's domain object LocalisedName (domainmodel.core): the name of an object in the user's language.
 */
package com.renvorio.ris.client.domainmodel.core;

import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;

public class LocalisedName extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	private static final Type TYPE = typeOf(LocalisedName.class);

	static {
		TYPE.addProperty("name", TypeHelper.INSTANCE.getType(String.class), false);
	}

	public LocalisedName() {
		super(TYPE);
	}

	public LocalisedName(String name) {
		this();
		setName(name);
	}

	public String getName() {
		return getString("name");
	}

	public void setName(String name) {
		set("name", name);
	}

	public XString name() {
		return (XString) getObservable("name");
	}

	@Override
	public String toString() {
		return String.valueOf(getName());
	}
}
