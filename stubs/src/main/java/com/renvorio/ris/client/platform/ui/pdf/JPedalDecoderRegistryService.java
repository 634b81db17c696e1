/*
 * Stand-in for the host platform's PDF decoder registry: a bundle registers it into its OSGi context when it starts
 * and takes it out when it stops. No PDF decoder is held; the registry only makes the service known to the framework.
 */
package com.renvorio.ris.client.platform.ui.pdf;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class JPedalDecoderRegistryService {

	private static final Logger log = Logger.getLogger(JPedalDecoderRegistryService.class);

	private static final Map<BundleContext, ServiceRegistration<JPedalDecoderRegistryService>> registrations = new HashMap<>();

	public static synchronized void register(BundleContext context) {
		if (!registrations.containsKey(context)) {
			registrations.put(context, context.registerService(JPedalDecoderRegistryService.class, new JPedalDecoderRegistryService(), null));
			log.info("PDF decoder registry registered for " + context.getBundle().getSymbolicName());
		}
	}

	public static synchronized void stop(BundleContext context) {
		ServiceRegistration<JPedalDecoderRegistryService> registration = registrations.remove(context);
		if (registration != null) {
			registration.unregister();
		}
	}
}
