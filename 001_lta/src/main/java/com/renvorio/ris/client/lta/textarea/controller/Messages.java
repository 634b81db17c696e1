/*
 * Localized strings for the text area controller package, loaded once when the class initializes.
 */
package com.renvorio.ris.client.lta.textarea.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.controller.messages"; //$NON-NLS-1$

	public static String DiagnosticOverviewController_Title;
	public static String DiagnosticOverviewController_BreadCrumb;
	public static String DiagnosticOverviewController_BreadCrumbItem;
	public static String DiagnosticOverviewController_Refreshing;

	static {
		// Fills each public static String field from the bundle key equal to its name.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
