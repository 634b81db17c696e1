/*
 * Pairs an attachment definition with its code as a combo box entry, shown and ordered by the
 * definition's localisable name.
 */
package com.renvorio.ris.client.lta.patientdocument.view;

import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;

class AttachmentDefinitionListItem implements Comparable {

	String code;

	AttachmentDefinition ad;


	public AttachmentDefinition getAd() {
		return ad;
	}

	public String getCode() {
		return code;
	}

	public AttachmentDefinitionListItem(String code, AttachmentDefinition ad) {
		this.code = code;
		this.ad = ad;
	}

	@Override
	public String toString() {
		return getLocalisableName();
	}

	public String getLocalisableName() {
		// A null definition gives an empty name, which sorts before every non-empty one.
		if (ad == null)
			return "";
		else
			return ad.getLocalisableName().getName();
	}

	@Override
	public int compareTo(Object o) {
		// Ordering ignores case; an argument of any other type fails this cast.
		AttachmentDefinitionListItem asi = (AttachmentDefinitionListItem) o;
		return getLocalisableName().compareToIgnoreCase(
				asi.getLocalisableName());
	}

}
