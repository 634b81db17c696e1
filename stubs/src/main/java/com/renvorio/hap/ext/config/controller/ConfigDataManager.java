/*
 * Stand-in for the host platform's configuration data manager: the instances of a configuration level
 * (the signed-in user at user level, this computer at workstation level, the names in the setting
 * ris.config.<level> for the other levels; none at local and manufacturer level).
 */
package com.renvorio.hap.ext.config.controller;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import com.renvorio.hap.config.admin.IConfigLevelInstance;
import com.renvorio.hap.launch.HostSettings;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.ris.client.config.source.ConfigLevelInstance;

public final class ConfigDataManager {

	private static final ConfigDataManager instance = new ConfigDataManager();

	private ConfigDataManager() {
	}

	public static ConfigDataManager getInstance() {
		return instance;
	}

	public List<IConfigLevelInstance> getConfigInstances(ConfigLevel configLevel, String desktopCode) {
		List<IConfigLevelInstance> instances = new ArrayList<>();
		switch (configLevel) {
		case Local:
		case Manufacturer:
			break;
		case User:
			instances.add(new ConfigLevelInstance(configLevel, HostSettings.get("ris.user", "user")));
			break;
		case Workstation:
			instances.add(new ConfigLevelInstance(configLevel, hostName()));
			break;
		default:
			for (String name : HostSettings.getList("ris.config." + configLevel.name().toLowerCase())) {
				instances.add(new ConfigLevelInstance(configLevel, name));
			}
			break;
		}
		return instances;
	}

	private static String hostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			return "localhost";
		}
	}
}
