/*
 * Holds the access-control dialog's localized strings; the static block has Eclipse NLS fill each
 * public static String field from the bundle entry whose key matches the field name.
 */
package com.renvorio.ris.client.lta.accesscontrol;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.accesscontrol.messages"; //$NON-NLS-1$

	private Messages() {
		// Do not instantiate
	}

	public static String MultiProcedureSecurityFilterDialog_0;
	public static String MultiProcedureSecurityFilterDialog_1;
	public static String MultiProcedureSecurityFilterDialog_2;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

}
