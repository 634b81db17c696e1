/* Stand-in for the host platform's texts of the dependency check before deleting set-up objects (messages.properties beside it). */
package com.renvorio.ris.client.platform.dependencycheck;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.platform.dependencycheck.messages"; //$NON-NLS-1$
	public static String cannotbedeleted;
	public static String canbedeleted;
	public static String DeleteConfirmationSingle;
	public static String DeleteConfirmationMultiple;
	public static String DeleteRemaining;
	public static String UsedInPermissionSets;
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
