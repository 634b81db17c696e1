/*
 * Holds the localized strings used by the emergency access actions and dialogs. Eclipse NLS fills
 * them from the messages bundle when the class is loaded.
 */
package com.renvorio.ris.client.lta.emergencyaccess;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS{
	
	/**
	 * Base name of the properties bundle that NLS reads.
	 */
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.emergencyaccess.messages"; //$NON-NLS-1$

	/**
	 * Never instantiated; only its static fields are used.
	 */
	private Messages() {
		// do not instantiate
	}

	static {
	    // initialize resource bundle
	    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
	/**
	 * NLS assigns each field from the bundle key with the same name, so renaming a field requires
	 * renaming its key.
	 */
	public static String DisableEmergencyAccess_0;
	public static String DisableEmergencyAccessWarning_1;
	public static String DisableEmergencyAccessWarning_2;
	public static String DisableEmergencyAccessWarning_3;
	public static String DisableEmergencyAccessWarning_4;
	public static String DisableEmergencyAccessWarning_5;
	public static String DisableEmergencyAccessWarning_6;
	public static String DisableEmergencyAccessWarning_7;
	public static String EnableEmergencyAccess_0;
	public static String EnableEmergencyAccess_1;
	public static String EnableEmergencyAccess_2;
	public static String LoginAction_0;
	public static String RequestEmergencyAccessPanel_0;
}
