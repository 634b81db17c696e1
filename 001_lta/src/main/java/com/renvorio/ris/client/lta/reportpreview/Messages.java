package com.renvorio.ris.client.lta.reportpreview;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the report preview, read by key from the messages bundle of this package.
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.reportpreview.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * A missing key comes back wrapped in exclamation marks instead of throwing, e.g. "!foo!".
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
