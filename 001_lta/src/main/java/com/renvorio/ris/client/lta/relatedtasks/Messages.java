/*
 * Holds localized strings; NLS fills each public static field from the bundle key of the same name
 * when the class loads.
 */
package com.renvorio.ris.client.lta.relatedtasks;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.relatedtasks.messages"; //$NON-NLS-1$
	public static String OpenDetailsForMultipleTasksAction_0;
	public static String ReturnToAction_0;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
