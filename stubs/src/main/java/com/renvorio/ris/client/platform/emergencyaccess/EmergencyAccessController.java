/*
 * Stand-in for the host platform's emergency access ("break the glass") of the signed-in user. The user may ask
 * for it when the setting "ris.permissions" names EMERGENCY_ACCESS (or "*"); the request needs the user's own
 * login name ("ris.user"), the password of the setting "ris.password" when that is set, and a reason.
 */
package com.renvorio.ris.client.platform.emergencyaccess;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.security.auth.login.FailedLoginException;

import org.apache.log4j.Logger;

import com.renvorio.hap.launch.HostSettings;

public class EmergencyAccessController {

	private static final Logger log = Logger.getLogger(EmergencyAccessController.class);

	public static final String PERMISSION = "EMERGENCY_ACCESS";

	private static final EmergencyAccessController instance = new EmergencyAccessController();

	private final List<EmergencyAccessListener> listeners = new CopyOnWriteArrayList<>();

	private volatile boolean enabled;

	public static EmergencyAccessController getInstance() {
		return instance;
	}

	public void addListener(EmergencyAccessListener listener) {
		listeners.add(listener);
	}

	/** Tells the listeners whether emergency access is on now. */
	public void notifyListeners() {
		for (EmergencyAccessListener listener : listeners) {
			listener.emergencyAccessChanged(enabled);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isEmergencyAccessAllowed() {
		List<String> permissions = HostSettings.getList("ris.permissions");
		return permissions.contains("*") || permissions.contains(PERMISSION);
	}

	/** Turns emergency access on; fails (the cause says why) when the user, password or reason does not hold. */
	public void requestEmergencyAccess(String userName, char[] password, String reason) {
		if (!isEmergencyAccessAllowed()) {
			throw new IllegalStateException(new FailedLoginException("Emergency access is not allowed for this user"));
		}
		if (userName == null || !userName.equals(HostSettings.get("ris.user", "user"))) {
			throw new IllegalStateException(new FailedLoginException("Unknown user " + userName));
		}
		String expected = HostSettings.get("ris.password");
		if (expected != null && (password == null || !Arrays.equals(expected.toCharArray(), password))) {
			throw new IllegalStateException(new FailedLoginException("Wrong password"));
		}
		if (reason == null || reason.trim().isEmpty()) {
			throw new IllegalStateException(new FailedLoginException("A reason is required"));
		}
		enabled = true;
		log.info("Emergency access enabled for " + userName + ": " + reason);
	}

	/** Turns emergency access off; returns whether the access it came from has expired meanwhile (never here). */
	public boolean dropEmergencyAccess() {
		enabled = false;
		log.info("Emergency access disabled");
		return false;
	}
}
