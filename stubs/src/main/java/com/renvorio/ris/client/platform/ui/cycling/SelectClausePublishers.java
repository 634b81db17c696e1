/* Stand-in for the host platform's registry of select clause publishers: those bundles declare at com.renvorio.ris.client.platform.selectClausePublishers, by element name. */
package com.renvorio.ris.client.platform.ui.cycling;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

final class SelectClausePublishers {

	private static final Logger log = Logger.getLogger(SelectClausePublishers.class);

	static final String EXTENSION_POINT = "com.renvorio.ris.client.platform.selectClausePublishers";

	private SelectClausePublishers() {
	}

	static <T> List<T> create(String elementName, Class<T> type) {
		List<T> publishers = new ArrayList<>();
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry != null) {
			for (IConfigurationElement element : registry.getConfigurationElementsFor(EXTENSION_POINT)) {
				if (elementName.equals(element.getName())) {
					try {
						publishers.add(type.cast(element.createExecutableExtension("class")));
					} catch (CoreException | ClassCastException e) {
						log.error("Cannot create the select clause publisher " + element.getAttribute("class"), e);
					}
				}
			}
		}
		return publishers;
	}
}
