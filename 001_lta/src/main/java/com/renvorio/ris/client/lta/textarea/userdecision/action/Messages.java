/*
 * Holds the translated texts of the user decision actions as public static fields, which NLS fills
 * once, when the class is first loaded, from the properties bundle named here.
 */
package com.renvorio.ris.client.lta.textarea.userdecision.action;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of this package, filled by NLS from messages.properties beside it (key = field name).
 */
public class Messages extends NLS {
	/**
	 * NLS looks up the properties by this base name, so it must match the package and file of the
	 * bundle.
	 */
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.userdecision.action.messages"; //$NON-NLS-1$

	/**
	 * Each field name must equal a key of the bundle; InitiateWorkflowAction_NotLicensed takes a
	 * placeholder that Messages.bind fills with the workflow name.
	 */
	public static String AbstractUserDecisionAction_Ok;
	public static String CreateAddendumWorkflowAction;
	public static String CreateOrderReviewWorkflowAction_Create;
	public static String CreateOrderReviewWorkflowAction_CreateAndStart;
	public static String CreatePeerLearningWorkflowAction;
	public static String InitiateWorkflowAction_NotLicensed;
	public static String NoPrintExportNeededTaskAction;
	public static String OrderReviewCreation_MultiSelection;
	public static String OrderReviewCreation_SingleSelection;
	public static String OrderReviewCreation_Start_MultiSelection;
	public static String OrderReviewCreation_Start_SingleSelection;
	public static String OrderReviewWorkflowAction;
	public static String PeerLearningWorkflowAction_ReopenAndStart;
	public static String ReopenPeerLearningWorkflowAction;
	public static String StartAddendumWorkflowAction;
	public static String StartCorrectReportWorkflowAction;
	public static String StartPrintExportTaskAction;
	public static String StartReadingWorkflowAction;
	public static String StartUnsignReportWorkflowAction;

	static {
		// Runs once when the class loads, so the fields are set before any action reads them.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private because the class is used only through its static fields.
	 */
	private Messages() {
	}
}
