/*
 * Holds localized error strings as static fields, filled by NLS from the messages bundle when the
 * class loads; each field name is a key in that bundle.
 */
package com.renvorio.ris.client.lta.error;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.error.messages"; //$NON-NLS-1$

	public static String _90438;

	public static String _90500;

	public static String _90501;

	public static String _90502;

	public static String Close;

	public static String RisProcessInstanceCreationExceptionDisplayer_TaskNoLongerAvailable;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
