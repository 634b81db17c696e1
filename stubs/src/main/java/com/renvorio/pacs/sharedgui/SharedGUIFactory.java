/*
 * Stand-in for the PACS client's shared GUI factory: asks the providers contributed through the extension
 * point com.renvorio.pacs.sharedgui.providers (<provider class="..."/>, an ISharedGUIProvider) for a widget.
 */
package com.renvorio.pacs.sharedgui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

public final class SharedGUIFactory {

	static final String EXTENSION_POINT = "com.renvorio.pacs.sharedgui.providers";

	private static final Logger LOGGER = Logger.getLogger(SharedGUIFactory.class);

	private static List<ISharedGUIProvider> providers;

	private SharedGUIFactory() {
	}

	/** The first widget of that name that a provider makes, or null when none has one. */
	public static JComponent getWidgetInstance(String name) {
		for (ISharedGUIProvider provider : getProviders()) {
			JComponent widget = provider.createWidgetInstance(name);
			if (widget != null) {
				return widget;
			}
		}
		return null;
	}

	private static synchronized List<ISharedGUIProvider> getProviders() {
		if (providers == null) {
			providers = new ArrayList<>();
			IExtensionRegistry registry = RegistryFactory.getRegistry();
			if (registry != null) {
				for (IConfigurationElement element : registry.getConfigurationElementsFor(EXTENSION_POINT)) {
					try {
						providers.add((ISharedGUIProvider) element.createExecutableExtension("class"));
					} catch (Exception e) {
						LOGGER.error("Cannot create shared GUI provider " + element.getAttribute("class"), e);
					}
				}
			}
		}
		return providers;
	}
}
