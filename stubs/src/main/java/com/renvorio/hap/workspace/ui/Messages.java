/* Stand-in for the host platform's workspace UI texts, read from messages.properties beside this class. */
package com.renvorio.hap.workspace.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.renvorio.hap.workspace.ui.messages";

	public static String HapOptionPane_3;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
