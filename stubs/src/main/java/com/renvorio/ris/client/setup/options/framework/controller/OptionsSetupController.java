/*
 * Stand-in for the options dialog's start: opens the options of the current desktop's option set with the
 * panel controllers contributed through the extension point com.renvorio.ris.client.setup.optionPanelControllers
 * (<controller class="..."/>, an IOptionPanelController; those of other option sets are left out).
 */
package com.renvorio.ris.client.setup.options.framework.controller;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

import com.renvorio.hap.systemsettings.options.IOptionPanelController;
import com.renvorio.hap.systemsettings.options.OptionsGroup;
import com.renvorio.hap.systemsettings.options.OptionsMainKey;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.setup.options.framework.model.OptionsModel;
import com.renvorio.ris.client.setup.options.framework.view.OptionMainPanel;

public final class OptionsSetupController {

	static final String EXTENSION_POINT = "com.renvorio.ris.client.setup.optionPanelControllers";

	private static final Logger LOGGER = Logger.getLogger(OptionsSetupController.class);

	private OptionsSetupController() {
	}

	/** Shows the options dialog of the desktop; returns the pressed buttons (see OptionMainPanel). */
	public static int openForCurrentDesktop(String desktopCode) {
		OptionsMainKey mainKey = OptionsMainKey.getOptionsMainKey(desktopCode);
		OptionsModel model = new OptionsModel(mainKey, "Options", createControllers(mainKey));
		model.initModel();
		OptionMainPanel mainPanel = new OptionMainPanel(model);
		mainPanel.manualInit();
		return mainPanel.showDialog(JRisPlatform.getPlatform().getParentFrame(), "Options", new Dimension(800, 700));
	}

	private static Map<OptionsGroup, List<IOptionPanelController>> createControllers(OptionsMainKey mainKey) {
		Map<OptionsGroup, List<IOptionPanelController>> controllers = new LinkedHashMap<>();
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			return controllers;
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(EXTENSION_POINT)) {
			try {
				IOptionPanelController controller = (IOptionPanelController) element.createExecutableExtension("class");
				if (mainKey == null || mainKey.equals(controller.getMainKey())) {
					controllers.computeIfAbsent(controller.getOptionsGroup(), group -> new ArrayList<>()).add(controller);
				}
			} catch (Exception e) {
				LOGGER.error("Cannot create option panel controller " + element.getAttribute("class"), e);
			}
		}
		return controllers;
	}
}
