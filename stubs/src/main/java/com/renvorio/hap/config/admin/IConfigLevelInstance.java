/* Stand-in for the host platform's configuration level instance: a level and the object (user, workstation, ...) it is for. */
package com.renvorio.hap.config.admin;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.pacs.config.ConfigLevel;

public interface IConfigLevelInstance {

	ConfigLevel getConfigLevel();

	/** The user, role, workstation or group of this level instance; null on levels that have none. */
	Object getObject();

	/** Identifies the instance: its level, followed by the identity of its object (or the object) when it has one. */
	default String getIdentifier() {
		Object object = getObject();
		if (object == null) {
			return String.valueOf(getConfigLevel());
		}
		return getConfigLevel() + ":" + (object instanceof DataObject ? ((DataObject) object).getIdentity() : object);
	}
}
