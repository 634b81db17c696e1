/*
 * Stand-in for the host platform's option value: its full key, value and the level instance it is stored on.
 * Setting a different value tells the item's listeners, the first-added ones first.
 */
package com.renvorio.hap.systemsettings.config;

import com.renvorio.hap.config.admin.IConfigLevelInstance;
import com.renvorio.hap.systemsettings.options.IOptionSettingListener;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendedConfigItem<T> {

	private final String key;
	private final IConfigLevelInstance configLevelInstance;
	private final List<IOptionSettingListener> listeners = new CopyOnWriteArrayList<>();
	private T value;

	public ExtendedConfigItem(String key, T value, IConfigLevelInstance configLevelInstance) {
		this.key = key;
		this.value = value;
		this.configLevelInstance = configLevelInstance;
	}

	public String getKey() {
		return key;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		if (!Objects.equals(this.value, value)) {
			this.value = value;
			for (IOptionSettingListener listener : listeners) {
				listener.valueChanged(this);
			}
		}
	}

	public IConfigLevelInstance getConfigLevelInstance() {
		return configLevelInstance;
	}

	public ExtendedConfigLevel getConfigLevel() {
		return configLevelInstance == null ? null : ExtendedConfigLevel.getExtendedConfigLevel(configLevelInstance.getConfigLevel());
	}

	public void addListener(IOptionSettingListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** Adds the listener so that it is told before the listeners added so far. */
	public void addListenerAtFirst(IOptionSettingListener listener) {
		listeners.remove(listener);
		listeners.add(0, listener);
	}

	@Override
	public String toString() {
		return key + "=" + value + " (" + configLevelInstance + ")";
	}
}
