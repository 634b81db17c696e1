/*
 * Holds the localized texts for the peer learning UI as public static fields. The static
 * initializer loads the bundle below, and Eclipse NLS assigns each field the value of the key that
 * has the same name.
 */
package com.renvorio.ris.client.lta.peerlearning;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    /**
     * Base name of the properties bundle; each field name below must match a key in it.
     */
    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.peerlearning.messages"; //$NON-NLS-1$

    public static String PeerLearningWorkflowAction_CreateAndStart;
	public static String StudySelection_Title;
	public static String StartNewCase_Title;
	public static String StudySelection_Create;
	public static String CancelButton_Ok;
	public static String CancelCaseDialog_Ok;
	public static String CancelCaseDialog_Cancel;
	public static String CancelButton_Cancel;
	public static String CancelCaseDialog_Main1;
	public static String CancelCaseDialog_Main2;
	public static String RejectCaseDialog_Ok;
	public static String RejectCaseDialog_Cancel;
	public static String RejectCaseDialog_Main;
	public static String RejectCaseDialog_Supplemental;
	public static String CreatePLWorkflow;
	public static String WarningOtherWorkflowExists;
	public static String CreateAnywayQuestion;
	public static String CreateAnyway;
	public static String Cancel;
	public static String CaseCreated;
	public static String CasesCreated;
	public static String CasesFailed;
	public static String CaseAlreadyCreated;
	public static String TechnicalError;
	public static String OK;


	static {
        // Runs once, when the class is first used, so every field is filled before any of them is
        // read.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }


	/**
	 * Private, so the class is only used through its static fields.
	 */
	private Messages() {
    }
}
