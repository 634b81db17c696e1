/*
 * Loads this package's localised strings from the messages bundle into the public static fields,
 * matching them by name, when the class is first used.
 */
package com.renvorio.ris.client.studylist.lta.added.searchscreen;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.studylist.lta.added.searchscreen.messages"; //$NON-NLS-1$

	/**
	 * Private, so the class is used only through its static fields.
	 */
	private Messages() {
	}

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Each field is filled from the bundle key that has the same name.
	 */
	public static String ComparisonStudySearchFilter_0;
	public static String ComparisonStudySearchFilter_1;
	public static String ComparisonStudySearchFilter_2;
	public static String ComparisonStudySearchFilter_3;
	public static String ComparisonStudySearchFilter_4;
	public static String ComparisonStudySearchFilter_5;
	public static String SearchLocationConfigureContext_1;
	public static String SearchLocationConfigureContext_2;
	public static String SearchLocationConfigureContext_3;
}
