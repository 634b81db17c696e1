package com.renvorio.ris.client.lta.reportviewing.view;

import org.eclipse.osgi.util.NLS;

/**
 * Provider for Messages associated to Report viewing
 */
public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.reportviewing.view.messages"; //$NON-NLS-1$

	/**
	 * NLS fills each field from the bundle key with the same name, so a renamed field needs its
	 * key renamed.
	 */
	public static String Loading;

	public static String Not_Available;

	public static String Current_Page_Number;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
