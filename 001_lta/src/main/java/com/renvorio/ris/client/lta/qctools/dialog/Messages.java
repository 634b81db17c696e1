/*
 * Holds the localized text for the QC task dialogs. Each public static String field receives the
 * bundle entry whose key matches its name. NLS.initializeMessages fills the fields once, from the
 * static block, when the class is first loaded, so callers only ever read the fields. The fields
 * are grouped by the dialog class that uses them, and the start and create dialogs share some
 * keys.
 */
package com.renvorio.ris.client.lta.qctools.dialog;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    /**
     * Base name of the properties bundle, resolved through the class loader. It must stay in step
     * with the package path of the messages properties file, or no field can be matched to an
     * entry.
     */
    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.qctools.dialog.messages"; //$NON-NLS-1$

	// messages used in QCDetailsController

	public static String QCDetailsController_Start_Qctask_for_study;
	public static String QCDetailsController_Qctask_for_study;
	public static String QCDetailsController_Start_Qctask_for_studies;
	public static String QCDetailsController_Qctask_for_multiple_studies;

	// messages used in QCDialogController

	public static String QCDialogController_Cancel;
	public static String QCDialogController_Create_qc_task_title;
	public static String QCDialogController_Create_qc_task_button;
	public static String QCDialogController_Start_qc_task_title;
	public static String QCDialogController_Start_qc_task_button;
	public static String QCDialogController_createdOnlyForSome;

	// messages used in CreateQCOnStartedTasksDialog

	public static String CreateQCOnStartedTasksDialog_WarningTitle;
	public static String CreateQCOnStartedTasksDialog_ErrorTitle;

	public static String CreateQCOnStartedTasksDialog_Cannot_create_qc;
	public static String CreateQCOnStartedTasksDialog_Close_Button;
	public static String CreateQCOnStartedTasksDialog_No_Button;
	public static String CreateQCOnStartedTasksDialog_Yes_Button;
	public static String CreateQCOnStartedTasksDialog_Tasks_already_started_by_you;
	public static String CreateQCOnStartedTasksDialog_Tasks_already_started_by_you_resume;
	public static String CreateQCOnStartedTasksDialog_Tasks_already_started_by_someone_else;
	public static String CreateQCOnStartedTasksDialog_Tasks_already_started_by_someone_else_resume;
	public static String StartQCOnStartedTasksDialog_Failed;
	public static String CreateQCOnStartedTasksDialog_Failed;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so that no instance is made; all access goes through the static fields filled in the
	 * static block.
	 */
	private Messages() {
	}
}
