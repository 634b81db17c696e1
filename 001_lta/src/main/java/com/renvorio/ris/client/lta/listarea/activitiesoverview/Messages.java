/*
 * Loads localized strings from the activities overview message bundle into the public static
 * fields, matched by field name, when the class is first used.
 */
package com.renvorio.ris.client.lta.listarea.activitiesoverview;

import org.eclipse.osgi.util.NLS;

@SuppressWarnings("javadoc")
public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.listarea.activitiesoverview.messages"; //$NON-NLS-1$

	public static String activities_overview;
	public static String labels;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
