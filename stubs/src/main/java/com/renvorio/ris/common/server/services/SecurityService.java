/*
 * Stand-in for the host server's security checks over the settings: permissions come from "ris.permissions" (comma
 * list, "*" = all); passwords of "User" records ("password") are changed by the password service.
 */
package com.renvorio.ris.common.server.services;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.common.services.ISecurityDeIndentificationInvoker;
import com.renvorio.ris.common.services.security.IPasswordService;

public class SecurityService extends ServiceSupport implements ISecurityDeIndentificationInvoker, IPasswordService {

	static boolean hasPermission(String permission) {
		List<String> permissions = HostSettings.getList("ris.permissions");
		return permissions.contains("*") || permissions.contains(permission);
	}

	@Override
	public boolean checkCanOverruleSystemLevelDeIdentification() {
		return hasPermission("PERM133");
	}

	@Override
	public boolean checkCanOverruleConferenceLevelDeIdentification(String conferenceCode) {
		return hasPermission("PERM134");
	}

	@Override
	public synchronized List<String> changePassword(String userName, char[] oldPassword, char[] newPassword) {
		List<String> refusals = new ArrayList<>();
		List<DataObject> users = server().find(USER, u -> userName != null && userName.equalsIgnoreCase(text(u.get(USER_NAME))));
		if (users.isEmpty()) {
			refusals.add("Unknown user " + userName);
			return refusals;
		}
		DataObject user = users.get(0);
		Object stored = user.get("password");
		if (stored != null && !Arrays.equals(String.valueOf(stored).toCharArray(), oldPassword)) {
			refusals.add("The old password is wrong");
		}
		if (newPassword == null || newPassword.length == 0) {
			refusals.add("The new password is empty");
		} else if (Arrays.equals(newPassword, oldPassword)) {
			refusals.add("The new password equals the old one");
		}
		if (refusals.isEmpty()) {
			server().setValue(USER, key(user), "password", new String(newPassword));
		}
		return refusals;
	}
}
