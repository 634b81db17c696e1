/*
 * Loads this package's localized strings from the messages bundle into the public static fields,
 * matched by field name, when the class initializes.
 */
package com.renvorio.ris.client.lta.listarea.configuration;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.listarea.configuration.messages"; //$NON-NLS-1$
	
	public static String ListAreaTableConfigService_7;
	
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
	private Messages() {
		// Cannot be instantiated
	}
}
