/*
 * Localised text of the structured report tab, filled by NLS from the bundle key of the same name.
 */
package com.renvorio.ris.client.lta.textarea.dicomsr;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.dicomsr.messages"; //$NON-NLS-1$

	public static String DicomSRStudiesController_Title;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
