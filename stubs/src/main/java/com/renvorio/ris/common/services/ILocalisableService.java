/* Stand-in for the host server's service of localisable (translatable) texts. */
package com.renvorio.ris.common.services;

import com.renvorio.hap.sdo.Snapshot;

public interface ILocalisableService {

	/** The localisables with custom translations. */
	Snapshot getCustomLocalisablesSnapshot();

	/** The localisable with the string id, or null. */
	Snapshot getLocaliableByStringID(String stringId);
}
