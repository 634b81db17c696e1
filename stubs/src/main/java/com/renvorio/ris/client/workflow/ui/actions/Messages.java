/*
 * Stand-in for the host platform's messages of the workflow actions (workflow.ui.actions).
 */
package com.renvorio.ris.client.workflow.ui.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.renvorio.ris.client.workflow.ui.actions.messages"; //$NON-NLS-1$

	public static String TaskActionProvider_5;
	public static String TaskActionProvider_7;
	public static String StartTaskAction_label;
	public static String ResumeTaskAction_label;
	public static String ContinueTaskAction_label;
	public static String AssignAction_label;
	public static String ReportingUtils_internalReportWarning;
	public static String ReportingUtils_verificationReportWarning;
	public static String ReportingUtils_externalReportApprovalWarning;
	public static String ReportingUtils_title;
	public static String PatientDetailsModification_title;
	public static String PatientDetailsModification_message;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
