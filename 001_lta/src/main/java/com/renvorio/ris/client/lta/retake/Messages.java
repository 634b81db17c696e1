/*
 * Holds the localized texts for the retake actions, dialogs and panels. The static block has
 * Eclipse NLS fill every public static String field from the properties bundle named by
 * BUNDLE_NAME, using each field's exact name as its key. The fill runs when the class loads, so
 * the fields are set before any of them is first read.
 */
package com.renvorio.ris.client.lta.retake;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle that NLS resolves on the class path; moving or renaming
	 * that bundle breaks every lookup below.
	 */
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.retake.messages"; //$NON-NLS-1$

	/**
	 * Each field name is its property key, so renaming a field means renaming the matching key in
	 * the bundle as well.
	 */
	public static String RetakeAction_0;

	public static String RetakeAction_1;

	public static String RetakeAction_2;

	public static String RetakeAction_3;

	public static String RetakeAction_Desc;

	public static String RetakeAction_Label;

	public static String RetakeDialogController_0;

	public static String RetakeDialogController_1;

	public static String RetakeDialogController_2;

	public static String RetakeDialogController_Assignment_description;

	public static String RetakeDialogController_title;

	public static String RetakeDialogController_5;

	public static String RetakeDialogController_6;

	public static String RetakeDialogController_7;

	public static String RetakeInfoPanel_CommentLabel;

	public static String RetakeInfoPanel_CreatedByLabel;

	public static String RetakeInfoPanel_PriorityLabel;

	public static String RetakeInfoPanel_ScheduledDateLabel;

	public static String RetakeInfoPanel_ScheduledTimeLabel;

	public static String RetakeInitiatedDialog_1;

	public static String RetakeNotificationController_title;
	public static String RetakeNotificationController_procedures_label;
	public static String RetakeNotificationController_created_by_label;
	public static String RetakeNotificationController_reason_label;
	public static String RetakeNotificationController_priority_label;
	public static String RetakeNotificationController_ok;
	public static String RetakeNotificationController_close;

	public static String SPSDateTimePanel_ScheduledDate;

	public static String SPSDateTimePanel_ScheduledTime;

	public static String ReasonForRetakePanel_reasonForRetake_text;

	public static String RetakeAssignmentPanel_assignToButton_text;

	public static String RetakeAssignmentPanel_assignToEditButton_text;

	public static String RetakeAssignmentPanel_assignToMeButton_text;

	public static String RetakeAssignmentPanel_autoAssignButton_text;
	
	public static String SaveReportPanel_continueReportingButton_text;

	public static String SaveReportPanel_questionLabel_text;

	public static String SaveReportPanel_stopReportingButton_text;

	public static String SaveReportPanel_saveReportCheckBox_text;

	public static String SaveReportPanel_assignInfoLabel_text;

	public static String SaveReportPanel_continueReportingInfoLabel_text;

	public static String SaveReportPanel_Assignment_description;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is used only through its static fields.
	 */
	private Messages() {
	}
}
