/* Stand-in for the host platform's wizard action texts (NLS, messages.properties beside this class). */
package com.renvorio.hap.uct.wizard.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.renvorio.hap.uct.wizard.actions.messages"; //$NON-NLS-1$

	public static String WizardSaveCloseAction_0;

	public static String WizardCancelAction_0;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
