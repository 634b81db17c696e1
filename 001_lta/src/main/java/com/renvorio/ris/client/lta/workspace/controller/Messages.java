/*
 * Binds the public static String fields below to the messages resource bundle through Eclipse NLS
 * when the class loads.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.workspace.controller.messages"; //$NON-NLS-1$
	
	public static String DiagnosticToolbarController_0;
	public static String DiagnosticToolbarController_1;
	public static String DiagnosticToolbarController_11;
	public static String DiagnosticToolbarController_2;
	public static String DiagnosticToolbarController_3;
	public static String DiagnosticToolbarController_4;
	public static String DiagnosticToolbarController_6;
	public static String DiagnosticToolbarController_8;
	public static String DiagnosticToolbarController_9;
	public static String DiagnosticToolbarController_Images;
	
	public static String ShowAdHocSearchAction_1;
	
	public static String DiagnosticDesktopTitle;
	
	
	static {
		// Assigns each public static String field the bundle entry whose key equals the field's
		// name, so renaming a field requires renaming its key.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
	/**
	 * Private so the class is only used for its static fields.
	 */
	private Messages() {}

}
