/* Stand-in for the host platform's table configuration event value: whether the configuration is open, and its panel. */
package com.renvorio.hap.ext.tableconfig;

import com.renvorio.hap.ext.config.ConfigurationPanel;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;

public class ConfigPropertyResult {

	private final boolean value;
	private final ConfigurationPanel<TableConfigSetupModel> configPanel;

	public ConfigPropertyResult(boolean value, ConfigurationPanel<TableConfigSetupModel> configPanel) {
		this.value = value;
		this.configPanel = configPanel;
	}

	/** Whether the table configuration is open. */
	public boolean getValue() {
		return value;
	}

	public ConfigurationPanel<TableConfigSetupModel> getConfigPanel() {
		return configPanel;
	}
}
