/*
 * Holds the localized labels for these actions; when the class is initialized, NLS fills each
 * public static field from the bundle entry whose key matches its name.
 */
package com.renvorio.ris.client.studylist.lta.added.searchscreen.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.studylist.lta.added.searchscreen.actions.messages"; //$NON-NLS-1$

	public static String Add2ComparisonStudiesAction_0;
	public static String CloseAction_0;
	public static String MoreAction_0;
	
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
