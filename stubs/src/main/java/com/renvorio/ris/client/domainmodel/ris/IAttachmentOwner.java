/*
 * Stand-in for the host platform's owner of attachments (order, study, patient) (domainmodel.ris).
 */
package com.renvorio.ris.client.domainmodel.ris;

import java.util.Collection;

import com.renvorio.hap.sdo.DataObject;

public interface IAttachmentOwner {

	String getProviderCode();

	boolean isRemote();

	/** The provider code shared by a list of owners: the one of its first element (null for an empty list). */
	static String getProviderCodeFromList(Collection<?> owners) {
		if (owners == null || owners.isEmpty()) {
			return null;
		}
		Object first = owners.iterator().next();
		if (first instanceof IAttachmentOwner) {
			return ((IAttachmentOwner) first).getProviderCode();
		}
		return first instanceof DataObject ? ((DataObject) first).getString("providerCode") : null;
	}
}
