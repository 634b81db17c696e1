/*
 * The static initializer has NLS fill each public static String field from the messages bundle,
 * matching keys to field names.
 */
package com.renvorio.ris.client.lta.baseline;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.baseline.messages"; //$NON-NLS-1$
	public static String BaselineStudy_format;
	public static String BaselineStudy_name;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
