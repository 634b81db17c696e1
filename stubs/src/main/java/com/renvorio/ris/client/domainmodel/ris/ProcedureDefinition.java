/*
 * Stand-in for the host platform's procedure definition (the kind of examination a study is) (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.hap.rcp.ListModel;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class ProcedureDefinition extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public ProcedureDefinition() {
		super(typeOf(ProcedureDefinition.class));
	}

	public String getCode() {
		return getString("code");
	}

	public String getName() {
		return getString("name");
	}

	public Boolean getActive() {
		return isSet("active") ? getBoolean("active") : Boolean.TRUE;
	}

	public Boolean isAutoCreated() {
		return getBoolean("autoCreated");
	}

	public BodyPart getPrimaryBodyPart() {
		return value("primaryBodyPart");
	}

	public ListModel<BodyPart> getBodyParts() {
		return getListModel("bodyParts");
	}
}
