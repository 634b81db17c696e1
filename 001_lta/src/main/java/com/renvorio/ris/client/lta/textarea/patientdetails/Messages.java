/*
 * Loads the patient part's labels from the messages bundle into the static string fields, through
 * NLS, when the class is first used.
 */
package com.renvorio.ris.client.lta.textarea.patientdetails;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.patientdetails.messages"; //$NON-NLS-1$

	/**
	 * NLS fills each field from the bundle key with the same name.
	 */
	public static String PatientDetailsController_Name;
	public static String PatientDetailsController_PatientID;
	public static String PatientDetailsController_DateOfBirth;
	public static String PatientDetailsController_Gender;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
