/*
 * Stand-in for the host platform's definition of a kind of attachment: code, name, groups and the clinical objects it applies to (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.hap.rcp.ListModel;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.core.Localisable;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;

public class AttachmentDefinition extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public AttachmentDefinition() {
		super(typeOf(AttachmentDefinition.class));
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

	public ListModel<AttachmentGroup> getAttachmentGroups() {
		return getListModel("attachmentGroups");
	}

	public ListModel<ClinicalObject> getClinicalObjects() {
		return getListModel("clinicalObjects");
	}
}
