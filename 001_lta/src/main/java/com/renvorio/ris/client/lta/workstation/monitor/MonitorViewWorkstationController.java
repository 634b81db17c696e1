/*
 * Controls the monitor option panel. The constructor declares each subkey and its value type in
 * configKeys. Values are read and written through panelConfigItems, and the panel is created
 * lazily on first request. The controller reports the Diagnostic main key, the Images group and
 * tab position 0,0.
 */
package com.renvorio.ris.client.lta.workstation.monitor;

import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.core.MonitorNumber;
import com.renvorio.hap.systemsettings.options.OptionsGroup;
import com.renvorio.hap.systemsettings.options.OptionsMainKey;
import com.renvorio.ris.client.setup.options.framework.controller.AbstractOptionPanelController;

import java.awt.Component;

public class MonitorViewWorkstationController extends AbstractOptionPanelController {

	private MonitorViewWorkstationPanel panel;
	
	public MonitorViewWorkstationController() {
		defineSubKey("client.LTAMonitor", Long.class);
		defineSubKey("client.startingIAMonitor", Long.class);
		defineSubKey("client.NumberOfMonitorsToUse", Double.class);
		defineSubKey("client.thirdPartyMonitor", Long.class);
		
		// per-display settings
		for (MonitorNumber no : MonitorNumber.allDisplayIdentifiers()) {
			
			String prefix = "client.displays.\\Display" + no.getDisplayIdentifier();
			defineSubKey(prefix + ".monochrome", Boolean.class);
			defineSubKey(prefix + ".pixelSizeX", Double.class);
			defineSubKey(prefix + ".pixelSizeY", Double.class);
		}
	}
	
	public void defineSubKey(String subKey, Class cls) {
		configKeys.put(subKey, cls);
	}
	
	public Object getOptionValue(String subKey) {
		// An unknown subKey throws NullPointerException here, while setOptionValue silently
		// ignores one.
		return panelConfigItems.get(subKey).getValue();
	}
	
	@SuppressWarnings("unchecked")
	public void setOptionValue(String subKey, Object value) {
		ExtendedConfigItem<?> configItem = panelConfigItems.get(subKey);
		if (configItem != null)
		  ((ExtendedConfigItem) configItem).setValue(value);
	}
	
	@Override
	public OptionsMainKey getMainKey() {
		return OptionsMainKey.Diagnostic;
	}

	@Override
	public Component getOptionPanel() {
		
		// Built once and reused, so later calls return the same panel, which holds this
		// controller.
		if(panel == null ) {
			panel = new MonitorViewWorkstationPanel(this);
			panel.setName("MonitorViewWorkstationPanel");
		}
		
		return panel;
	}

	@Override
	public OptionsGroup getOptionsGroup() {
		return OptionsGroup.Images;
	}

	@Override
	public String getTabName() {
		return Messages.MonitorWorkstationController_0;
	}

	@Override
	public int getTabX() {
		return 0;
	}

	@Override
	public int getTabY() {
		return 0;
	}
}
