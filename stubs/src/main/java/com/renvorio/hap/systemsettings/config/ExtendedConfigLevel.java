/* Stand-in for the host platform's configuration levels that options can be stored on. */
package com.renvorio.hap.systemsettings.config;

import com.renvorio.pacs.config.ConfigLevel;

public enum ExtendedConfigLevel {
	User(ConfigLevel.User), Workstation(ConfigLevel.Workstation), Role(ConfigLevel.Role),
	WorkstationGroup(ConfigLevel.WorkstationGroup), Enterprise(ConfigLevel.Enterprise);

	private final ConfigLevel configLevel;

	ExtendedConfigLevel(ConfigLevel configLevel) {
		this.configLevel = configLevel;
	}

	public ConfigLevel getConfigLevel() {
		return configLevel;
	}

	/** The option level of a configuration level; null when options are not stored on it. */
	public static ExtendedConfigLevel getExtendedConfigLevel(ConfigLevel configLevel) {
		for (ExtendedConfigLevel level : values()) {
			if (level.configLevel == configLevel) {
				return level;
			}
		}
		return null;
	}
}
