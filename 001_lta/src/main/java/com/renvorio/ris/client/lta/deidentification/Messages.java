/*
 * NLS fills each public static String field from the bundle key of the same name when the class
 * first loads.
 */
package com.renvorio.ris.client.lta.deidentification;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.deidentification.messages"; //$NON-NLS-1$

	public static String De_Identification_Confirmation;
	
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
