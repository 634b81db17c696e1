/* Stand-in for the client configuration's level instance: a configuration level and the object (user, role, workstation...) it is for. */
package com.renvorio.ris.client.config.source;

import java.util.Objects;

import com.renvorio.hap.config.admin.IConfigLevelInstance;
import com.renvorio.pacs.config.ConfigLevel;

public class ConfigLevelInstance implements IConfigLevelInstance {

	private final ConfigLevel configLevel;
	private final Object object;

	public ConfigLevelInstance(ConfigLevel configLevel, Object object) {
		this.configLevel = configLevel;
		this.object = object;
	}

	@Override
	public ConfigLevel getConfigLevel() {
		return configLevel;
	}

	@Override
	public Object getObject() {
		return object;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ConfigLevelInstance)) {
			return false;
		}
		ConfigLevelInstance other = (ConfigLevelInstance) obj;
		return configLevel == other.configLevel && Objects.equals(object, other.object);
	}

	@Override
	public int hashCode() {
		return Objects.hash(configLevel, object);
	}

	@Override
	public String toString() {
		return configLevel + (object == null ? "" : " " + object);
	}
}
