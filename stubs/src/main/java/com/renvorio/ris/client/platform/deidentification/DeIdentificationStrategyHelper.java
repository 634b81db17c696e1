/*
 * Stand-in for the host platform's access to the de-identification strategy: the strategy of the factory that a
 * bundle declares at the extension point com.renvorio.ris.client.platform.deIdentificationStrategyFactory
 * (element "factory", attribute "class"). Without one nothing is de-identified.
 */
package com.renvorio.ris.client.platform.deidentification;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

public final class DeIdentificationStrategyHelper {

	private static final Logger log = Logger.getLogger(DeIdentificationStrategyHelper.class);

	public static final String EXTENSION_POINT = "com.renvorio.ris.client.platform.deIdentificationStrategyFactory";

	private static IDeIdentificationStrategy strategy;
	private static boolean loaded;

	private DeIdentificationStrategyHelper() {
	}

	public static boolean needDeIdentificationForTask(Object taskInstance) {
		IDeIdentificationStrategy current = getStrategy();
		return current != null && current.needDeIdentificationForTask(taskInstance);
	}

	/** Whether the item loaded in the text area is shown de-identified. */
	static boolean needDeIdentification() {
		IDeIdentificationStrategy current = getStrategy();
		return current != null && current.needDeIdentification();
	}

	private static synchronized IDeIdentificationStrategy getStrategy() {
		if (!loaded) {
			IExtensionRegistry registry = RegistryFactory.getRegistry();
			if (registry == null) {
				return null;
			}
			loaded = true;
			for (IConfigurationElement element : registry.getConfigurationElementsFor(EXTENSION_POINT)) {
				try {
					strategy = ((IDeIdentificationStrategyFactory) element.createExecutableExtension("class")).getStrategy();
					break;
				} catch (CoreException | ClassCastException e) {
					log.error("Cannot create the de-identification strategy factory " + element.getAttribute("class"), e);
				}
			}
		}
		return strategy;
	}
}
