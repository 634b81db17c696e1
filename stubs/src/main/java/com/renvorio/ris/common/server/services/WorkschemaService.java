/*
 * Stand-in for the host server's workschema service over the in-memory server: workschemas are "Workschema"
 * records with their categories; a user's dropdown settings are user-level "WorkschemaInDropdown" entries in the
 * workschema's dropdownConfigs. A workschema is saved with its categories; its localised label is its localisable
 * label's name.
 */
package com.renvorio.ris.common.server.services;

import java.util.List;
import java.util.Set;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;
import com.renvorio.ris.common.services.IWorkschemaService;
import com.renvorio.ris.common.typeinfo.ris.DropdownConfigTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.WorkschemaTypeInfo;

public class WorkschemaService extends ServiceSupport implements IWorkschemaService {

	@Override
	public Snapshot saveOrUpdateOptimized(String selectClause, Snapshot workschema, boolean checkCode) {
		DataObject schema = root(workschema);
		String code = (String) schema.get(WorkschemaTypeInfo.MetaData.CODE);
		if (checkCode && workschemaCodeExists(key(schema), code)) {
			throw new IllegalArgumentException("A workschema with the code " + code + " exists already");
		}
		// The name shown to the user is the localisable name (there are no translations here).
		Object localisable = schema.get(WorkschemaTypeInfo.MetaData.LOCALISABLELABEL);
		if (localisable instanceof DataObject && ((DataObject) localisable).get("name") != null) {
			schema.set(WorkschemaTypeInfo.MetaData.LOCALISEDLABEL, new LocalisedName((String) ((DataObject) localisable).get("name")));
		}
		// The categories (with their list links) belong to the workschema: they are saved with it.
		for (Object category : values(schema, WorkschemaTypeInfo.MetaData.CATEGORIES)) {
			if (category instanceof DataObject && ((DataObject) category).getIdentity() != null) {
				server().update((DataObject) category);
			}
		}
		return snapshot(selectClause, server().update(schema));
	}

	@Override
	public void deleteWorkSchema(Snapshot workschema) {
		DataObject schema = root(workschema);
		if (schema != null && schema.getIdentity() != null) {
			server().remove(schema);
		}
	}

	@Override
	public boolean workschemaCodeExists(Long workschemaId, String code) {
		return code != null && !server().find(WorkschemaTypeInfo.MetaData.TYPE.getName(),
				w -> !same(workschemaId, key(w)) && code.equalsIgnoreCase((String) w.get(WorkschemaTypeInfo.MetaData.CODE)))
				.isEmpty();
	}

	@Override
	public synchronized void updateDropdownSettings(Set<Long> includedIds, Set<Long> excludedIds, Long defaultWorkschemaId) {
		DataObject user = currentUser();
		for (DataObject schema : all(WorkschemaTypeInfo.MetaData.TYPE)) {
			Long id = key(schema);
			if (!includedIds.contains(id) && !excludedIds.contains(id) && !same(id, defaultWorkschemaId)) {
				continue;
			}
			List<Object> configs = list(schema, WorkschemaTypeInfo.MetaData.DROPDOWNCONFIGS);
			DataObject mine = null;
			for (Object config : configs) {
				if (config instanceof DataObject && ((DataObject) config).get(DropdownConfigTypeInfo.MetaData.SETONLEVEL) == UsedByLevel.USER
						&& isCurrentUser(((DataObject) config).get(DropdownConfigTypeInfo.MetaData.USER))) {
					mine = (DataObject) config;
				}
			}
			if (mine == null) {
				mine = newObject(DropdownConfigTypeInfo.MetaData.TYPE);
				mine.set(DropdownConfigTypeInfo.MetaData.USER, user);
				mine.set(DropdownConfigTypeInfo.MetaData.SETONLEVEL, UsedByLevel.USER);
				configs.add(mine);
			}
			mine.set(DropdownConfigTypeInfo.MetaData.INCOMBO, !excludedIds.contains(id));
			mine.set(DropdownConfigTypeInfo.MetaData.ISDEFAULT, same(id, defaultWorkschemaId));
			server().update(schema);
		}
	}
}
