/*
 * Stand-in for the host platform's messages of the task comments (workflow.taskcomments.ui).
 */
package com.renvorio.ris.client.workflow.taskcomments.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.renvorio.ris.client.workflow.taskcomments.ui.messages"; //$NON-NLS-1$

	public static String AddCommentPanel_label;
	public static String TaskComments_title;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
