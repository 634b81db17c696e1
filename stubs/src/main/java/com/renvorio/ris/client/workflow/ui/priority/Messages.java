/*
 * Stand-in for the host platform's messages of the priority chooser (workflow.ui.priority).
 */
package com.renvorio.ris.client.workflow.ui.priority;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.renvorio.ris.client.workflow.ui.priority.messages"; //$NON-NLS-1$

	public static String ChangePriority_label;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
