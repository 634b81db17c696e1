/* Stand-in for the host platform's configuration administration service. */
package com.renvorio.agility.model.common.services;

import com.renvorio.agility.model.common.ConfigLevel;
import com.renvorio.hap.sdo.Snapshot;

public interface IAdminConfigurationService {

	/** The instances a configuration can be set for on the level (e.g. the config profiles of a desktop). */
	Snapshot getPossibleConfigLevelInstances(ConfigLevel level, String desktopCode);
}
