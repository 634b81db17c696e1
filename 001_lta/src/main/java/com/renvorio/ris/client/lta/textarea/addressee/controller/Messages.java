/*
 * NLS fills the public static text field from the named bundle when the class loads; the private
 * constructor prevents instances.
 */
package com.renvorio.ris.client.lta.textarea.addressee.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.addressee.controller.messages"; //$NON-NLS-1$

	public static String AddresseeLoader_NoAddressee;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
