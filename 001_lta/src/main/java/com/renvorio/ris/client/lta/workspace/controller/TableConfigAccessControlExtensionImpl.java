/*
 * Decides whether table configuration is allowed, and at which config level, from the
 * administrator desktop and three permissions.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.ext.tableconfig.controller.ITableConfigAccessControlExtension;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.ris.client.platform.desktop.DesktopId;

public class TableConfigAccessControlExtensionImpl implements
		ITableConfigAccessControlExtension {

	@Override
	public boolean isTableConfigAllowed() {
		// On the administrator desktop, permissions are not consulted at all.
		if (DesktopId.ADMINISTRATOR_DESKTOP.equals(DesktopId.getCurrent())) {
			return true;
		}

		return AccessControlChecker.getInstance().isPotentiallyAllowed("PERM120")
				|| AccessControlChecker.getInstance().isPotentiallyAllowed("PERM121")
				|| AccessControlChecker.getInstance().isPotentiallyAllowed("PERM122");
	}

	@Override
	public boolean isTableConfigAllowedForCurrentLevel(ConfigLevel configLevel) {
		// Holding only PERM122 limits the user to the User level; every other level is refused
		// here.
		if (!AccessControlChecker.getInstance().isPotentiallyAllowed("PERM120")
				&& !AccessControlChecker.getInstance().isPotentiallyAllowed("PERM121")
				&& AccessControlChecker.getInstance().isPotentiallyAllowed("PERM122")
				&& !configLevel.equals(ConfigLevel.User)) {
			return false;
		}

		// PERM120 allows every level.
		if (AccessControlChecker.getInstance().isPotentiallyAllowed("PERM120")) {
			return true;
		}

		// Example: PERM121 and PERM122 at Enterprise returns false, while the same pair at User
		// falls through to true.
		if (AccessControlChecker.getInstance().isPotentiallyAllowed("PERM121")
				&& configLevel.equals(ConfigLevel.Enterprise)) {
			return false;
		}

		// Also reached when none of the three permissions is held.
		return true;
	}
}
