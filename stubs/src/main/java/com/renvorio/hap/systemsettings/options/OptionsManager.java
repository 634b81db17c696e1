/*
 * Stand-in for the host platform's options of the current desktop. An option's full key is
 * "Options.<desktop code>.<sub key>"; its value comes from the options store (OptionsConfig) or, when the store
 * has none, from the setting "ris.options.<sub key>". Values are kept in memory; a changed value is told to the
 * listeners registered for its sub key.
 */
package com.renvorio.hap.systemsettings.options;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.ris.client.config.source.ConfigLevelInstance;
import com.renvorio.ris.client.platform.desktop.DesktopId;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OptionsManager {

	private static final OptionsManager INSTANCE = new OptionsManager();

	private final Map<String, ExtendedConfigItem<?>> settingItems = new ConcurrentHashMap<>();
	private final Map<String, List<IOptionSettingListener>> listeners = new ConcurrentHashMap<>();

	private OptionsManager() {
	}

	public static OptionsManager instance() {
		return INSTANCE;
	}

	/** The code of the desktop the client runs, e.g. "diagnostic.desktop". */
	public static String getCurrentDesktopCode() {
		return DesktopId.getCurrent().getIdentifier() + ".desktop";
	}

	public static String getCurrentOptionsFullKey(String subKey) {
		return "Options." + getCurrentDesktopCode() + "." + subKey;
	}

	/** The option of the current desktop; null when it has no value. */
	@SuppressWarnings("unchecked")
	public <T> ExtendedConfigItem<T> getOptionBySubKey(String subKey) {
		String fullKey = getCurrentOptionsFullKey(subKey);
		ExtendedConfigItem<?> item = OptionsConfig.getMostSpecificItem(fullKey, null);
		if (item == null) {
			String setting = HostSettings.get("ris.options." + subKey);
			if (setting == null) {
				return null;
			}
			item = settingItems.computeIfAbsent(fullKey, k -> new ExtendedConfigItem<Object>(k,
					OptionsConfig.convert(setting, null), new ConfigLevelInstance(ConfigLevel.Enterprise, null)));
		}
		for (IOptionSettingListener listener : listeners.getOrDefault(fullKey, List.of())) {
			item.addListener(listener);
		}
		return (ExtendedConfigItem<T>) item;
	}

	/** Registers the listener to be told when the option of the current desktop changes. */
	public void registerListenerBySubkey(String subKey, IOptionSettingListener listener) {
		String fullKey = getCurrentOptionsFullKey(subKey);
		List<IOptionSettingListener> keyListeners = listeners.computeIfAbsent(fullKey, k -> new CopyOnWriteArrayList<>());
		if (!keyListeners.contains(listener)) {
			keyListeners.add(listener);
		}
		getOptionBySubKey(subKey);
	}
}
