/* Stand-in for the context-of-use bundle's utilities: the name shown for the object a setting is used by (a user, a group, a desktop profile by its localised name). */
package com.renvorio.ris.client.contextofuse;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;
import com.renvorio.ris.client.domainmodel.person.Professional;
import com.renvorio.ris.client.domainmodel.security.User;

public final class ContextOfUseUtils {

	private ContextOfUseUtils() {
	}

	/** The display name of the object; null for null. */
	public static String getUsedByInstanceName(DataObject usedByInstance) {
		if (usedByInstance == null) {
			return null;
		}
		if (usedByInstance instanceof User) {
			Professional person = ((User) usedByInstance).getPerson();
			if (person != null && person.getLastName() != null) {
				return person.getFirstName() == null ? person.getLastName() : person.getLastName() + ", " + person.getFirstName();
			}
			return usedByInstance.getString("loginName");
		}
		if (usedByInstance instanceof AssignmentGroup) {
			return ((AssignmentGroup) usedByInstance).getName();
		}
		Object localisedName = usedByInstance.get("localisedName");
		if (localisedName instanceof LocalisedName && ((LocalisedName) localisedName).getName() != null) {
			return ((LocalisedName) localisedName).getName();
		}
		Object name = usedByInstance.get("name");
		return name instanceof String ? (String) name : usedByInstance.getString("code");
	}
}
