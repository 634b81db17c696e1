/*
 * Stand-in for the host server's configuration administration service, over the in-memory server: the instances
 * of a level are the "ConfigProfile" records (PROFILE; those of the desktop, i.e. whose "desktop" is its code or
 * that name no desktop) and the "User" records (USER); SYSTEM has none.
 */
package com.renvorio.agility.model.common.services;

import java.util.Collections;
import java.util.List;

import com.renvorio.agility.model.common.ConfigLevel;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.common.server.InMemoryServer;

public class AdminConfigurationService implements IAdminConfigurationService {

	@Override
	public Snapshot getPossibleConfigLevelInstances(ConfigLevel level, String desktopCode) {
		List<DataObject> instances;
		if (level == ConfigLevel.PROFILE) {
			instances = InMemoryServer.getInstance().find("ConfigProfile", profile -> {
				Object desktop = ((DataObject) profile).get("desktop");
				String code = desktop instanceof DataObject ? ((DataObject) desktop).getString("code") : desktop instanceof String ? (String) desktop : null;
				return code == null || desktopCode == null || code.equals(desktopCode);
			});
		} else if (level == ConfigLevel.USER) {
			instances = InMemoryServer.getInstance().all("User");
		} else {
			instances = Collections.emptyList();
		}
		return DataAccessService.createSnapShot(null, instances);
	}
}
