/*
 * Holds localized strings for this package; when the class loads, NLS fills each public static
 * field from the bundle named by BUNDLE_NAME, matching field names to keys.
 */
package com.renvorio.ris.client.studylist.lta.added;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized Strings
 *
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.studylist.lta.added.messages"; //$NON-NLS-1$
	public static String AddedComparisonDockableProvider_title;
	public static String AddedComparisonStudiesList_addMore;
	public static String AddedComparisonStudiesList_listTitle;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
	
}
