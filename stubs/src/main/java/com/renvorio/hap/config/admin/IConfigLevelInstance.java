/* Stand-in for the host platform's configuration level instance: a level and the object (user, workstation, ...) it is for. */
package com.renvorio.hap.config.admin;

import com.renvorio.pacs.config.ConfigLevel;

public interface IConfigLevelInstance {

	ConfigLevel getConfigLevel();

	/** The user, role, workstation or group of this level instance; null on levels that have none. */
	Object getObject();
}
