/*
 * Localized strings for this package, loaded from its messages bundle once when the class
 * initializes.
 */
package com.renvorio.ris.client.lta.textarea.cycling;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.cycling.messages"; //$NON-NLS-1$

	public static String ApprovalTaskCorrectionActionFactory_2;
	public static String ReadingTaskApprovalActionFactory_1;
	public static String ReadingTaskCorrectionActionFactory_2;
	public static String ReadingTaskSignoffActionFactory_1;
	public static String ReadingWorkflow_SaveReport;
	public static String ReadingWorkflow_SignOff;
	public static String ReadingWorkflow_Signoff_and_qc;
	public static String ReadingWorkflow_ToCorrectionist;
	public static String Remove_Report;

	static {
		// Sets each public static String field from the bundle key equal to its name, so renaming
		// a field means renaming its key.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
