/*
 * Stand-in for the host platform's options store. Option values are kept in memory per key and configuration
 * level; a key's values are first taken from the client's configuration tree (which a setting
 * "ris.config.<key>" fills on the Enterprise level). The most specific level's value applies.
 */
package com.renvorio.hap.systemsettings.options;

import com.renvorio.hap.config.admin.IConfigLevelInstance;
import com.renvorio.hap.config.context.ContextAwareConfigurationProviderFactory;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.config.ExtendedConfigLevel;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.pacs.config.provider.internal.ConfigTree;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OptionsConfig {

	/** Key, then level, then the value stored there. */
	private static final Map<String, Map<ConfigLevel, ExtendedConfigItem<?>>> ITEMS = new HashMap<>();

	private OptionsConfig() {
	}

	public static IConfigLevelInstance getCurrentConfigLevelInstance(ExtendedConfigLevel level) {
		return ContextAwareConfigurationProviderFactory.getContextAwareAdminConfig().getCurrentConfigLevelInstance(level.getConfigLevel());
	}

	/** The most specific value of each key that has one, by key. */
	public static Map<String, ExtendedConfigItem<?>> getMostSpecificOptions(Map<String, Class> keys) {
		Map<String, ExtendedConfigItem<?>> result = new LinkedHashMap<>();
		for (Map.Entry<String, Class> key : keys.entrySet()) {
			ExtendedConfigItem<?> item = getMostSpecificItem(key.getKey(), key.getValue());
			if (item != null) {
				result.put(key.getKey(), item);
			}
		}
		return result;
	}

	/** The values stored on the level of the given instance whose keys start with the prefix, by key. */
	public static synchronized Map<String, ExtendedConfigItem<?>> getOptionsConfigItems(String nameSpace, String keyPrefix,
			IConfigLevelInstance levelInstance) {
		Map<String, ExtendedConfigItem<?>> result = new LinkedHashMap<>();
		if (ConfigTree.getInstance().exists(keyPrefix)) {
			levels(keyPrefix, null);
		}
		for (Map.Entry<String, Map<ConfigLevel, ExtendedConfigItem<?>>> entry : ITEMS.entrySet()) {
			if (entry.getKey().startsWith(keyPrefix)) {
				ExtendedConfigItem<?> item = entry.getValue().get(levelInstance.getConfigLevel());
				if (item != null) {
					result.put(entry.getKey(), item);
				}
			}
		}
		return result;
	}

	/** The most specific value of the key as the given type; null when it has none. */
	public static Object getOptionValue(String key, Class<?> type) {
		ExtendedConfigItem<?> item = getMostSpecificItem(key, type);
		return item == null ? null : item.getValue();
	}

	/** Stores the value of the key on the level of the instance (added for the options dialog's save). */
	public static synchronized void saveOption(String key, Object value, IConfigLevelInstance levelInstance) {
		ConfigLevel configLevel = levelInstance.getConfigLevel();
		levels(key, null).put(configLevel, new ExtendedConfigItem<Object>(key, value, levelInstance));
		ConfigTree.getInstance().set(key, configLevel, value);
	}

	public static synchronized void removeOptions(Collection<String> keys, ExtendedConfigLevel level, IConfigLevelInstance levelInstance) {
		ConfigLevel configLevel = levelInstance != null ? levelInstance.getConfigLevel() : level.getConfigLevel();
		for (String key : keys) {
			levels(key, null).remove(configLevel);
			ConfigTree.getInstance().remove(key, configLevel);
		}
	}

	static synchronized ExtendedConfigItem<?> getMostSpecificItem(String key, Class<?> type) {
		Map<ConfigLevel, ExtendedConfigItem<?>> levels = levels(key, type);
		return levels.isEmpty() ? null : levels.values().iterator().next();
	}

	/** The key's values by level, most specific first; values only in the configuration tree are taken over. */
	private static Map<ConfigLevel, ExtendedConfigItem<?>> levels(String key, Class<?> type) {
		Map<ConfigLevel, ExtendedConfigItem<?>> levels = ITEMS.computeIfAbsent(key, k -> new EnumMap<>(ConfigLevel.class));
		for (Map.Entry<ConfigLevel, Object> stored : ConfigTree.getInstance().getLevelInformation(key).entrySet()) {
			if (stored.getValue() != null && !levels.containsKey(stored.getKey())) {
				IConfigLevelInstance instance = ContextAwareConfigurationProviderFactory.getContextAwareAdminConfig()
						.getCurrentConfigLevelInstance(stored.getKey());
				levels.put(stored.getKey(), new ExtendedConfigItem<Object>(key, convert(stored.getValue(), type), instance));
			}
		}
		return levels;
	}

	/** Turns a stored text into the type asked for; without a type "true"/"false" and whole numbers are recognised. */
	static Object convert(Object value, Class<?> type) {
		if (!(value instanceof String)) {
			return value;
		}
		String text = ((String) value).trim();
		if (type == null) {
			if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
				return Boolean.valueOf(text);
			}
			return text.matches("-?\\d{1,18}") ? (Object) Long.valueOf(text) : value;
		}
		if (type == Boolean.class) {
			return Boolean.valueOf(text);
		}
		if (type == Long.class) {
			return Long.valueOf(text);
		}
		if (type == Integer.class) {
			return Integer.valueOf(text);
		}
		if (type == Double.class) {
			return Double.valueOf(text);
		}
		return value;
	}
}
