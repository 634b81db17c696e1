/*
 * Stand-in for the host platform's access control: answers from the setting "ris.permissions", the comma list of
 * permission names the signed-in user has ("*" = all). A permission the user has is allowed, any other denied.
 */
package com.renvorio.hap.accesscontrol;

import com.renvorio.hap.launch.HostSettings;

import java.util.List;

public final class AccessControlChecker {

	private static final AccessControlChecker INSTANCE = new AccessControlChecker();

	private AccessControlChecker() {
	}

	public static AccessControlChecker getInstance() {
		return INSTANCE;
	}

	public boolean isAlwaysAllowed(String permission) {
		return hasPermission(permission);
	}

	public boolean isPotentiallyAllowed(String permission) {
		return hasPermission(permission);
	}

	public boolean isAlwaysDenied(String permission) {
		return !hasPermission(permission);
	}

	private static boolean hasPermission(String permission) {
		List<String> permissions = HostSettings.getList("ris.permissions");
		return permissions.contains("*") || permissions.contains(permission);
	}
}
