/*
 * Stand-in for the host platform's access to the download speed notification registry: the registry a bundle
 * declares at the extension point com.renvorio.hap.cyclelist.downloadSpeedNotificationRegistry (element
 * "registry", attribute "class"; the first one is used), created on first use.
 */
package com.renvorio.hap.cyclelist.notification.downloadspeed;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

public final class DownloadSpeedNotificationRegistryProvider {

	public static final String EXTENSION_POINT = "com.renvorio.hap.cyclelist.downloadSpeedNotificationRegistry";

	private static final Logger log = Logger.getLogger(DownloadSpeedNotificationRegistryProvider.class);

	private static IDownloadSpeedNotificationRegistry instance;

	private DownloadSpeedNotificationRegistryProvider() {
	}

	/** The declared registry; null when no bundle declares one. */
	public static synchronized IDownloadSpeedNotificationRegistry getInstance() {
		if (instance == null) {
			IExtensionRegistry registry = RegistryFactory.getRegistry();
			IConfigurationElement[] elements = registry == null ? new IConfigurationElement[0]
					: registry.getConfigurationElementsFor(EXTENSION_POINT);
			for (IConfigurationElement element : elements) {
				try {
					instance = (IDownloadSpeedNotificationRegistry) element.createExecutableExtension("class");
					break;
				} catch (CoreException e) {
					log.error("Cannot create the download speed notification registry " + element.getAttribute("class"), e);
				}
			}
		}
		return instance;
	}
}
