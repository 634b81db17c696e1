/*
 * Stand-in for the host platform's domain object Localisable (domainmodel.core): a text that can be translated: a name and the string id that identifies it.
 */
package com.renvorio.ris.client.domainmodel.core;

import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;

public class Localisable extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	private static final Type TYPE = typeOf(Localisable.class);

	static {
		TYPE.addProperty("name", TypeHelper.INSTANCE.getType(String.class), false);
		TYPE.addProperty("stringId", TypeHelper.INSTANCE.getType(String.class), false);
	}

	public Localisable() {
		super(TYPE);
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

	/** The id of the text: "&lt;owner type&gt;#&lt;id&gt;". */
	public String getStringId() {
		return getString("stringId");
	}

	public void createStringId(DataObject owner, String id) {
		set("stringId", (owner == null ? "" : owner.getType().getName()) + "#" + id);
	}
}
