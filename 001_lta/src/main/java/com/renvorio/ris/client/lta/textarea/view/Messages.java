/*
 * Loads the localized texts of the late image warning dialog. NLS fills each public static String
 * field from the properties bundle named by BUNDLE_NAME, matching field names to keys, when the
 * class is first initialized.
 */
package com.renvorio.ris.client.lta.textarea.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.view.messages"; //$NON-NLS-1$

	public static String LateImageWarningDialog_Title;
	public static String LateImageWarningDialog_MainInstruction;
	public static String LateImageWarningDialog_Content;
	public static String LateImageWarningDialog_ReloadImages;
	public static String LateImageWarningDialog_CompleteAnyway;
	public static String LateImageWarningDialog_Cancel;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
