/*
 * Exposes the localized teaching-file titles; the static block fills the same-named public static
 * fields from the messages bundle when the class initializes.
 */
package com.renvorio.ris.client.lta.teachingfile.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.teachingfile.messages";//$NON-NLS-1$

	public static String CreateTeachingFileTitle;
	public static String EditTeachingFileTitle;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
