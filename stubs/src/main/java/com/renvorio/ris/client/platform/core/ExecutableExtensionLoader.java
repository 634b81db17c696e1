/* Stand-in for the host platform's loader of executable extensions: creates the objects that a plug-in's extension point names. */
package com.renvorio.ris.client.platform.core;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

public abstract class ExecutableExtensionLoader {

	private static final Logger log = Logger.getLogger(ExecutableExtensionLoader.class);

	/** Adds to the list an object of the class named by the attribute of each element of the extension point. */
	@SuppressWarnings("unchecked")
	protected <T> void addAvailableExecutableExtensions(List<T> extensions, String pluginId, String extensionPointId, String attribute) {
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			log.warn("No extension registry: no extensions for " + pluginId + "." + extensionPointId);
			return;
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(pluginId, extensionPointId)) {
			try {
				extensions.add((T) element.createExecutableExtension(attribute));
			} catch (CoreException | ClassCastException e) {
				log.error("Cannot create the extension " + element.getAttribute(attribute) + " of " + pluginId + "." + extensionPointId, e);
			}
		}
	}
}
