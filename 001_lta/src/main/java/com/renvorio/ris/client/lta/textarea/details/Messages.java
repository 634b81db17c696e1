/*
 * Holds the localised texts of the details package: NLS fills each public static field from the
 * bundle named by BUNDLE_NAME, matching the field's name to a key.
 */
package com.renvorio.ris.client.lta.textarea.details;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.details.messages"; //$NON-NLS-1$

	public static String DiagnosticReportsController_Title;
	public static String DiagnosticReportsController_Study;
	public static String DiagnosticReportsController_Date;
	public static String DiagnosticReportsController_Status;
	public static String DiagnosticReportsController_Preliminary;
	public static String DiagnosticReportsController_SignedOff;
	public static String DiagnosticReportsController_External;
	public static String DiagnosticReportsController_NoReports;
	public static String DiagnosticDetailsController_TitleStudies;
	public static String DiagnosticDetailsController_TitleTask;
	public static String DiagnosticDetailsController_TitleComparison;

	static {
		// Runs once, when the class loads, so the fields are set before any use.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
