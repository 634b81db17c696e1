/* Stand-in for the options dialog's panel: shows the loaded option values and collects the edited ones. */
package com.renvorio.ris.client.setup.options.framework.controller;

import java.util.Map;

import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;

public interface IOptionPanel {

	/** Shows the values of the panel's options. */
	void distributeOptions(Map<String, ExtendedConfigItem<?>> configItems);

	/** Writes the edited values back through the panel's controller. */
	void collectOptions();
}
