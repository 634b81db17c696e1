/*
 * Localized strings for the cache options: on class load, NLS fills each public static String
 * field from the bundle entry whose key matches the field's name.
 */
package com.renvorio.ris.client.lta.workstation.cache;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.workstation.cache.messages"; //$NON-NLS-1$
	public static String CacheWorkstationController_0;
	public static String WorkstationDetailController_2;
	public static String RequiredField;

	private Messages() {
		// Do nothing
	}

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
