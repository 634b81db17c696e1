/*
 * Stand-in for the options dialog's base panel controller: the option keys the panel edits (with their value
 * types), the loaded option items, and the option components that show where each value is set.
 */
package com.renvorio.ris.client.setup.options.framework.controller;

import java.awt.Component;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.options.IOptionPanelController;
import com.renvorio.ris.client.setup.options.common.component.IOptionComponent;

public abstract class AbstractOptionPanelController implements IOptionPanelController {

	@SuppressWarnings("rawtypes")
	protected final Map<String, Class> configKeys = new LinkedHashMap<>();

	protected Map<String, ExtendedConfigItem<?>> panelConfigItems = new HashMap<>();

	private final Map<String, IOptionComponent> optionComponents = new HashMap<>();
	private final List<Runnable> validityListeners = new CopyOnWriteArrayList<>();
	private boolean valid = true;

	@Override
	@SuppressWarnings("rawtypes")
	public Map<String, Class> getOptionKeys() {
		return configKeys;
	}

	@Override
	public abstract Component getOptionPanel();

	/** The title of the panel in its tab. */
	public abstract String getTabName();

	/** The panel's column in its tab. */
	public abstract int getTabX();

	/** The panel's row in its tab. */
	public abstract int getTabY();

	/** Whether the panel's values may be saved. */
	public void setValid(boolean valid) {
		this.valid = valid;
		validityListeners.forEach(Runnable::run);
	}

	public boolean isValid() {
		return valid;
	}

	/** Hears when the panel's validity changes. */
	public void addValidityListener(Runnable listener) {
		validityListeners.add(listener);
	}

	/** The component showing the option; it tells where the shown value is set. */
	public void putOptionComponent(String key, IOptionComponent component) {
		optionComponents.put(key, component);
	}

	/** Hands the loaded items of the panel's keys to the panel. */
	public void distributeOptions(Map<String, ExtendedConfigItem<?>> items) {
		panelConfigItems = new HashMap<>(items);
		for (Map.Entry<String, IOptionComponent> component : optionComponents.entrySet()) {
			ExtendedConfigItem<?> item = items.get(component.getKey());
			component.getValue().setToolTipText(item == null || item.getConfigLevel() == null ? null : "Set on level " + item.getConfigLevel());
		}
		if (getOptionPanel() instanceof IOptionPanel) {
			((IOptionPanel) getOptionPanel()).distributeOptions(items);
		}
	}

	/** Lets the panel write its edited values into the items. */
	public void collectOptions() {
		if (getOptionPanel() instanceof IOptionPanel) {
			((IOptionPanel) getOptionPanel()).collectOptions();
		}
	}
}
