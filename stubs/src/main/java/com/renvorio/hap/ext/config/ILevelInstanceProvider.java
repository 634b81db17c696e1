/* Stand-in for the host platform's source of configuration level instances offered by the configuration level panel. */
package com.renvorio.hap.ext.config;

import java.util.List;

import com.renvorio.hap.config.admin.IConfigLevelInstance;
import com.renvorio.pacs.config.ConfigLevel;

public interface ILevelInstanceProvider {

	List<IConfigLevelInstance> getConfigInstances(ConfigLevel configLevel, String desktopCode);
}
