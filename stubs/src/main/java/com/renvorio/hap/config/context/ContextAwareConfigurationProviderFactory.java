/*
 * Stand-in for the host platform's factory of the context-aware configuration reader and administration. Both
 * work on the client's configuration tree (com.renvorio.pacs.config.provider.internal.ConfigTree), so values the
 * administration stores are seen by every reader. Values are kept per key and level.
 */
package com.renvorio.hap.config.context;

import com.renvorio.hap.config.admin.IConfigItem;
import com.renvorio.hap.config.admin.IConfigLevelInstance;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.pacs.config.provider.internal.ConfigTree;
import com.renvorio.ris.client.config.source.ConfigLevelInstance;
import com.renvorio.ris.client.platform.ui.utility.ReferenceDataCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class ContextAwareConfigurationProviderFactory {

	private static final IContextAwareConfigurationProvider CONFIG = new IContextAwareConfigurationProvider() {

		@Override
		public String getString(String key) {
			return ConfigTree.getInstance().getString(key);
		}

		@Override
		public String getString(String key, ConfigContext context) {
			String found = existsContextAwareKey(key, context);
			return found == null ? null : getString(found);
		}

		@Override
		public String existsContextAwareKey(String key, ConfigContext context) {
			for (String candidate : ConfigContextUtil.lookupKeys(key, context)) {
				if (ConfigTree.getInstance().exists(candidate)) {
					return candidate;
				}
			}
			return null;
		}
	};

	private static final IContextAwareAdminConfigurationProvider ADMIN = new IContextAwareAdminConfigurationProvider() {

		/** What this administration stored: key, then level instance, then value. */
		private final Map<String, Map<IConfigLevelInstance, String>> stored = new LinkedHashMap<>();

		/** The instance in use on this level; this workstation and its group are the stored ones (see ReferenceDataCache). */
		@Override
		public IConfigLevelInstance getCurrentConfigLevelInstance(ConfigLevel level) {
			Object current = level == ConfigLevel.Workstation ? ReferenceDataCache.getWorkstation()
					: level == ConfigLevel.WorkstationGroup ? ReferenceDataCache.getWorkstationGroup() : null;
			return new ConfigLevelInstance(level, current);
		}

		@Override
		public synchronized void setString(String pluginNameVersion, String key, String value, IConfigLevelInstance levelInstance) {
			stored.computeIfAbsent(key, k -> new LinkedHashMap<>()).put(levelInstance, value);
			ConfigTree.getInstance().set(key, levelInstance.getConfigLevel(), value);
		}

		@Override
		public void setText(String pluginNameVersion, String key, String text, IConfigLevelInstance levelInstance) {
			setString(pluginNameVersion, key, text, levelInstance);
		}

		@Override
		public synchronized List<IConfigItem<String>> getText(String pluginNameVersion, String key) {
			Pattern pattern = Pattern.compile(Pattern.quote(key).replace("%", "\\E.*\\Q"));
			List<IConfigItem<String>> items = new ArrayList<>();
			for (Map.Entry<String, Map<IConfigLevelInstance, String>> entry : stored.entrySet()) {
				if (pattern.matcher(entry.getKey()).matches()) {
					for (Map.Entry<IConfigLevelInstance, String> value : entry.getValue().entrySet()) {
						items.add(item(entry.getKey(), value.getKey(), value.getValue()));
					}
				}
			}
			return items;
		}

		@Override
		public synchronized void removeValue(String pluginNameVersion, String key, IConfigLevelInstance levelInstance) {
			Map<IConfigLevelInstance, String> values = stored.get(key);
			if (values != null) {
				values.remove(levelInstance);
			}
			ConfigTree.getInstance().remove(key, levelInstance.getConfigLevel());
		}
	};

	private ContextAwareConfigurationProviderFactory() {
	}

	public static IContextAwareConfigurationProvider getContextAwareConfig() {
		return CONFIG;
	}

	public static IContextAwareAdminConfigurationProvider getContextAwareAdminConfig() {
		return ADMIN;
	}

	private static IConfigItem<String> item(String key, IConfigLevelInstance levelInstance, String value) {
		return new IConfigItem<String>() {

			@Override
			public String getKey() {
				return key;
			}

			@Override
			public String getValue() {
				return value;
			}

			@Override
			public ConfigLevel getConfigLevel() {
				return levelInstance.getConfigLevel();
			}

			@Override
			public IConfigLevelInstance getConfigLevelInstance() {
				return levelInstance;
			}
		};
	}
}
