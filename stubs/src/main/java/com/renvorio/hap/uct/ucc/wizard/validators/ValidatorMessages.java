/* Stand-in for the host platform's validator messages (NLS, messages.properties beside this class). */
package com.renvorio.hap.uct.ucc.wizard.validators;

import org.eclipse.osgi.util.NLS;

public class ValidatorMessages extends NLS {

	private static final String BUNDLE_NAME = "com.renvorio.hap.uct.ucc.wizard.validators.messages"; //$NON-NLS-1$

	public static String MandatoryValidator;

	public static String UniqueNameValidator;

	static {
		NLS.initializeMessages(BUNDLE_NAME, ValidatorMessages.class);
	}

	private ValidatorMessages() {
	}
}
