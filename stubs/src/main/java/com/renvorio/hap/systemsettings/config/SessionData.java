/* Stand-in for the host platform's configuration values that last only as long as the session (kept in memory). */
package com.renvorio.hap.systemsettings.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SessionData {

	private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

	private SessionData() {
	}

	public static void put(String key, String value) {
		if (value == null) {
			VALUES.remove(key);
		} else {
			VALUES.put(key, value);
		}
	}

	public static String get(String key) {
		return VALUES.get(key);
	}

	public static void remove(String key) {
		VALUES.remove(key);
	}
}
