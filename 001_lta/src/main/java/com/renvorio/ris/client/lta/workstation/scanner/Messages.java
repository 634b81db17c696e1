/*
 * Loads the localized strings for the scanner option tab from the messages bundle into the public
 * static String field, using Eclipse NLS when the class initializes.
 */
package com.renvorio.ris.client.lta.workstation.scanner;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.workstation.scanner.messages"; //$NON-NLS-1$

	public static String WorkstationScannerOptionController_5;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
