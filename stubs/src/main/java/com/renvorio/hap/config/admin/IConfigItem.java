/* Stand-in for the host platform's stored configuration value with the key and level instance it is stored under. */
package com.renvorio.hap.config.admin;

import com.renvorio.pacs.config.ConfigLevel;

public interface IConfigItem<T> {

	String getKey();

	T getValue();

	ConfigLevel getConfigLevel();

	IConfigLevelInstance getConfigLevelInstance();
}
