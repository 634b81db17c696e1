/*
 * Stand-in for the options dialog's base panel controller: the option keys the panel edits (with their value
 * types), the loaded option items, and the option components that show where each value is set.
 */
package com.renvorio.ris.client.setup.options.framework.controller;

import java.awt.Component;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.options.IOptionPanelController;
import com.renvorio.ris.client.setup.options.common.component.IOptionComponent;

public abstract class AbstractOptionPanelController implements IOptionPanelController {

	@SuppressWarnings("rawtypes")
	protected final Map<String, Class> configKeys = new LinkedHashMap<>();

	protected Map<String, ExtendedConfigItem<?>> panelConfigItems = new HashMap<>();

	private final Map<String, IOptionComponent> optionComponents = new HashMap<>();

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
