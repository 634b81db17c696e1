/*
 * Backs the workstation machine tab of the options framework. The constructor declares two Long
 * sub-keys, one for lock minutes and one for logoff hours. getMainKey picks the options key from
 * the current desktop. The panel reads and writes through the get and set methods, which work on
 * the items in the inherited panelConfigItems map. The panel is built on first request and then
 * reused.
 */
package com.renvorio.ris.client.lta.workstation.machine;

import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.config.ExtendedConfigLevel;
import com.renvorio.hap.systemsettings.options.OptionsGroup;
import com.renvorio.hap.systemsettings.options.OptionsMainKey;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.setup.options.framework.controller.AbstractOptionPanelController;

/**
 * This controller for the workstation machine option panel.
 */
public class WorkstationMachineOptionController extends
		AbstractOptionPanelController {
	public static final String OPTIONS_SYSTEM_SETTINGS_LOCKWORKSTATIONMINUTES = "Options.system.settings.lockWorkstationMinutes";
	public static final String OPTIONS_SYSTEM_SETTINGS_LOGOFFWORKSTATIONHOURS = "Options.system.settings.logoffWorkstationHours";
	/**
	 * Zero marker that the panel writes for both keys when the group setting is chosen, and reads
	 * back as "not customized".
	 */
	public static final Long NULL_LONG_VALUE = new Long(0);
	private WorkstationMachinePanel panel;

	public WorkstationMachineOptionController() {
		// Both keys go into configKeys in the constructor, so they are declared before any other
		// call on the controller.
		defineSubKey(OPTIONS_SYSTEM_SETTINGS_LOCKWORKSTATIONMINUTES, Long.class);
		defineSubKey(OPTIONS_SYSTEM_SETTINGS_LOGOFFWORKSTATIONHOURS, Long.class);
	}

	public OptionsMainKey getMainKey() {
		OptionsMainKey key = OptionsMainKey.Diagnostic;
		// The administrator desktop uses the diagnostic key; other desktops use their own key.
		if(DesktopId.ADMINISTRATOR_DESKTOP.equals(DesktopId.getCurrent()))
			return key;
		else
			return OptionsMainKey.getOptionsMainKey(DesktopId.getCurrent().getIdentifier());
	}

	public void defineSubKey(String subKeyValue, Class type) {
		configKeys.put(subKeyValue, type);
	}

	@Override
	public WorkstationMachinePanel getOptionPanel() {
		// Built on the first call; every later call returns the same panel.
		if (panel == null)
			panel = new WorkstationMachinePanel(this);
		return panel;
	}

	/**
	 * Returns the value of the panel config item for the given key, or null
	 * when the item is configured at enterprise level.
	 */
	@SuppressWarnings("unchecked")
	public Object getNonSystemOptionValue(String subKey) {
		ExtendedConfigItem item = (ExtendedConfigItem<?>) panelConfigItems.get(subKey);

		// An item at enterprise level yields null, which the panel treats like 0 and shows as the
		// group setting.
		if (ExtendedConfigLevel.Enterprise.equals(item.getConfigLevel()))
			return null;
		return item.getValue();
	}

	public OptionsGroup getOptionsGroup() {
		return OptionsGroup.Text;
	}

	@SuppressWarnings("unchecked")
	public Object getOptionValue(String subKey) {
		ExtendedConfigItem item = (ExtendedConfigItem<?>) panelConfigItems.get(subKey);
		return item.getValue();
	}

	@SuppressWarnings("unchecked")
	public void setOptionValue(String subKey, Object value) {
		ExtendedConfigItem item = (ExtendedConfigItem<?>) panelConfigItems.get(subKey);
		// A sub-key with no item in panelConfigItems is skipped and nothing is written.
		if (item != null)
			item.setValue(value);
	}

	public String getTabName() {
		return Messages.WorkstationMachineOptionController_1;
	}
	
	public int getTabX(){
		return 3;
	}
	
	public int getTabY(){
		return 0;
	}
}
