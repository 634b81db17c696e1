/*
 * Stand-in for the host platform's start-up settings: the settings that the host's start and the
 * stand-ins read (user, permissions, enabled features, the server's data file, ...). Values come from
 * the Java properties file named by the system property "ris.settings"; system properties override them.
 */
package com.renvorio.hap.launch;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class HostSettings {

	private static Properties values;

	private HostSettings() {
	}

	private static synchronized Properties values() {
		if (values == null) {
			values = new Properties();
			String file = System.getProperty("ris.settings");
			if (file != null) {
				try (InputStream in = new FileInputStream(file)) {
					values.load(in);
				} catch (IOException e) {
					throw new IllegalStateException("Cannot read the settings file " + file, e);
				}
			}
		}
		return values;
	}

	public static String get(String key, String defaultValue) {
		String value = System.getProperty(key);
		return value != null ? value : values().getProperty(key, defaultValue);
	}

	public static String get(String key) {
		return get(key, null);
	}

	/** The comma separated values of a setting, trimmed; empty when it is not set. */
	public static List<String> getList(String key) {
		List<String> list = new ArrayList<>();
		for (String value : get(key, "").split(",")) {
			if (!value.trim().isEmpty()) {
				list.add(value.trim());
			}
		}
		return list;
	}

	public static synchronized void set(String key, String value) {
		System.clearProperty(key);
		values().setProperty(key, value);
	}
}
