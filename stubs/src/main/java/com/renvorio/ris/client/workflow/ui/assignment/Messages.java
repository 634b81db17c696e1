/*
 * Stand-in for the host platform's messages of the assignment dialogs (workflow.ui.assignment).
 */
package com.renvorio.ris.client.workflow.ui.assignment;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.renvorio.ris.client.workflow.ui.assignment.messages"; //$NON-NLS-1$

	public static String AssignToDialog_cancel;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
