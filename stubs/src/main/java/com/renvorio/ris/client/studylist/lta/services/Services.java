/*
 * Part of the study list stand-in: the text area and image area that the bundle contributing them declares
 * through the extension point com.renvorio.ris.client.studylist.lta.services (<textArea class="..."/>, a
 * TextArea; <imageArea class="..."/>, an ImageArea). The first of each is used; without one the study lists
 * work on their own.
 */
package com.renvorio.ris.client.studylist.lta.services;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

final class Services {

	static final String EXTENSION_POINT = "com.renvorio.ris.client.studylist.lta.services";

	private static final Logger LOGGER = Logger.getLogger(Services.class);

	private Services() {
	}

	/** The contributed service of the element name, or null. */
	static <T> T find(String elementName, Class<T> type) {
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			return null;
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(EXTENSION_POINT)) {
			if (elementName.equals(element.getName())) {
				try {
					return type.cast(element.createExecutableExtension("class"));
				} catch (Exception e) {
					LOGGER.error("Cannot create the " + elementName + " " + element.getAttribute("class"), e);
				}
			}
		}
		return null;
	}
}
