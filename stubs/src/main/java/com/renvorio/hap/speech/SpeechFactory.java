/*
 * Stand-in for the host platform's speech subsystem; no recognition engine is attached, it only keeps its running
 * state and the client configuration a bundle declares at the extension point com.renvorio.hap.speech.clientConfiguration
 * (element "configuration", attribute "class"; the first one is used), created on first use.
 */
package com.renvorio.hap.speech;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

public final class SpeechFactory {

	private static final Logger log = Logger.getLogger(SpeechFactory.class);
	private static final SpeechFactory INSTANCE = new SpeechFactory();

	public static final String CLIENT_CONFIGURATION = "com.renvorio.hap.speech.clientConfiguration";

	private volatile boolean shutDown;
	private ISpeechClientConfiguration clientConfiguration;

	private SpeechFactory() {
	}

	public static SpeechFactory getInstance() {
		return INSTANCE;
	}

	/** The speech client configuration the bundles declare; null when none is declared. */
	public synchronized ISpeechClientConfiguration getClientConfiguration() {
		if (clientConfiguration == null) {
			IExtensionRegistry registry = RegistryFactory.getRegistry();
			IConfigurationElement[] elements = registry == null ? new IConfigurationElement[0]
					: registry.getConfigurationElementsFor(CLIENT_CONFIGURATION);
			for (IConfigurationElement element : elements) {
				try {
					clientConfiguration = (ISpeechClientConfiguration) element.createExecutableExtension("class");
					break;
				} catch (CoreException e) {
					log.error("Cannot create the speech client configuration " + element.getAttribute("class"), e);
				}
			}
		}
		return clientConfiguration;
	}

	public void shutdown() {
		if (!shutDown) {
			shutDown = true;
			log.info("Speech subsystem shut down");
		}
	}
}
