/*
 * Instantiates option panel controllers from the extensions contributed to a fixed workstation
 * extension point, keeps those whose main key equals the requested one, and groups them by options
 * group. Each call builds new controller objects through the platform extension registry and keeps
 * no state between calls.
 */
package com.renvorio.ris.client.lta.workstation.utils;

import com.renvorio.hap.systemsettings.options.IOptionPanelController;
import com.renvorio.hap.systemsettings.options.OptionsGroup;
import com.renvorio.hap.systemsettings.options.OptionsMainKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class WorkstationExtensionUtils {
	private static final String WORKSTATION_EXT = "com.renvorio.ris.client.platform.workstationPanelController";

	public static Map<OptionsGroup, List<IOptionPanelController>> newOptionPanelControllers(OptionsMainKey mainKey)
	{
		Map<OptionsGroup, List<IOptionPanelController>> groupControllers = new HashMap<OptionsGroup, List<IOptionPanelController>>();
		
		final IExtensionRegistry registry = Platform.getExtensionRegistry();

		final IExtensionPoint point = registry
				.getExtensionPoint(WORKSTATION_EXT);
		// An unregistered extension point yields an empty map rather than null.
		if (point != null) {
			final IExtension[] extensions = point.getExtensions();

			for (IExtension extension : extensions) {
				try {
					// Only the first configuration element of each extension is read; its "class"
					// attribute names the controller to create.
					IOptionPanelController controller = (IOptionPanelController) extension
							.getConfigurationElements()[0]
							.createExecutableExtension("class");
					OptionsMainKey key = controller.getMainKey();
					if(key.equals(mainKey))
					{
						// Each group's list is created on its first matching controller, so no
						// group maps to an empty list.
						if(!groupControllers.containsKey(controller.getOptionsGroup()))
						{
							groupControllers.put(controller.getOptionsGroup(), new ArrayList<IOptionPanelController>());
						}
						groupControllers.get(controller.getOptionsGroup()).add(controller);
					}
					
				} catch (final CoreException e) {
					// One failed creation aborts the whole call unchecked, so callers never
					// receive a partial map.
					throw new RuntimeException(e);
				}
			}
		}
		
		return groupControllers;
	}
}
