/*
 * Stand-in for the host platform's access to system settings kept in the options store under
 * "Options.system.settings.<name>" (set with the setting ris.config.Options.system.settings.<name>).
 * A system setting that is not set reads as false or, for numbers, as its default from
 * systemsettings-defaults.properties beside this class.
 */
package com.renvorio.hap.systemsettings.options;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class OptionSystemSettingUtils {

	private static final String PREFIX = "Options.system.settings.";
	private static final Properties DEFAULTS = new Properties();

	static {
		try (InputStream in = OptionSystemSettingUtils.class.getResourceAsStream("systemsettings-defaults.properties")) {
			if (in != null) {
				DEFAULTS.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the system setting defaults", e);
		}
	}

	private OptionSystemSettingUtils() {
	}

	public static boolean getSystemSettingBooleanValue(String name) {
		Object value = OptionsConfig.getOptionValue(PREFIX + name, Boolean.class);
		return value != null ? (Boolean) value : Boolean.parseBoolean(DEFAULTS.getProperty(name));
	}

	public static Long getSystemSettingLongValue(String name) {
		Object value = OptionsConfig.getOptionValue(PREFIX + name, Long.class);
		if (value != null) {
			return (Long) value;
		}
		String defaultValue = DEFAULTS.getProperty(name);
		return defaultValue == null ? null : Long.valueOf(defaultValue);
	}
}
