/*
 * Stand-in for the host server's localisable service over the in-memory server: "Localisable" records identified
 * by their "stringId"; custom translations of the client's texts are those whose string id names a class and a
 * field ("custom#class#field").
 */
package com.renvorio.ris.common.server.services;

import java.util.List;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.common.services.ILocalisableService;

public class LocalisableService extends ServiceSupport implements ILocalisableService {

	static final String LOCALISABLE = "Localisable";
	static final String STRING_ID = "stringId";

	@Override
	public Snapshot getCustomLocalisablesSnapshot() {
		return snapshot("", server().find(LOCALISABLE, l -> {
			Object id = l.get(STRING_ID);
			return id instanceof String && ((String) id).split("#").length == 3;
		}));
	}

	@Override
	public Snapshot getLocaliableByStringID(String stringId) {
		List<DataObject> found = server().find(LOCALISABLE, l -> stringId != null && stringId.equals(l.get(STRING_ID)));
		return found.isEmpty() ? null : snapshot("", found.get(0));
	}
}
