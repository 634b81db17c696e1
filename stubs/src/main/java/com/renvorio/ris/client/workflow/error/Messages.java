/*
 * Stand-in for the host platform's messages of the workflow errors (workflow.error).
 */
package com.renvorio.ris.client.workflow.error;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.renvorio.ris.client.workflow.error.messages"; //$NON-NLS-1$

	public static String Action_Denied_By_AccessControl;

	public static String RequestedProcedureAppender_requestedBy;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
