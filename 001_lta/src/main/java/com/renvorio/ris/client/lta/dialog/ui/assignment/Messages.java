/*
 * Holds the assignment options panel's texts; Eclipse NLS fills each public static field from the
 * bundle entry whose key matches the field's name.
 */
package com.renvorio.ris.client.lta.dialog.ui.assignment;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	/**
	 * Base name of the properties bundle that the static initializer reads.
	 */
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.dialog.ui.assignment.messages"; //$NON-NLS-1$

	public static String AssignmentOptionsPanel_autoAssign;

	public static String AssignmentOptionsPanel_assignTo;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
