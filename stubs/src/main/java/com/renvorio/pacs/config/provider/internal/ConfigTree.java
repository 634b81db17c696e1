/*
 * Stand-in for the PACS configuration tree: values per configuration key and level. The effective value of a
 * key is the one of its most specific level. A setting "ris.config.<key>" gives the key a value on the
 * Enterprise level; set/remove change a key's value on one level (the configuration administration writes
 * through them).
 */
package com.renvorio.pacs.config.provider.internal;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.pacs.config.IConfigurationProvider;

public class ConfigTree implements IConfigurationProvider {

	private static final ConfigTree INSTANCE = new ConfigTree();

	private final Map<String, Map<ConfigLevel, Object>> values = new HashMap<>();

	public static ConfigTree getInstance() {
		return INSTANCE;
	}

	/** The values of the key by level, most specific level first; empty when the key has none. */
	public synchronized Map<ConfigLevel, Object> getLevelInformation(String key) {
		Map<ConfigLevel, Object> levels = new EnumMap<>(ConfigLevel.class);
		String setting = HostSettings.get("ris.config." + key);
		if (setting != null) {
			levels.put(ConfigLevel.Enterprise, setting);
		}
		Map<ConfigLevel, Object> stored = values.get(key);
		if (stored != null) {
			levels.putAll(stored);
		}
		return new LinkedHashMap<>(levels);
	}

	public synchronized void set(String key, ConfigLevel level, Object value) {
		values.computeIfAbsent(key, k -> new EnumMap<>(ConfigLevel.class)).put(level, value);
	}

	public synchronized void remove(String key, ConfigLevel level) {
		Map<ConfigLevel, Object> stored = values.get(key);
		if (stored != null) {
			stored.remove(level);
		}
	}

	private Object getValue(String key) {
		for (Object value : getLevelInformation(key).values()) {
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	@Override
	public boolean exists(String key) {
		return getValue(key) != null;
	}

	@Override
	public String getString(String key) {
		Object value = getValue(key);
		return value == null ? null : value.toString();
	}

	@Override
	public boolean getBoolean(String key) {
		Object value = getValue(key);
		return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
	}
}
