/*
 * Supplies the labels and tooltips of the text area's workflow actions, the text of the "more"
 * button and the return-to texts.
 */
package com.renvorio.ris.client.lta.textarea.actions;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of this package, filled by NLS from messages.properties beside it (key = field name).
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.actions.messages"; //$NON-NLS-1$

	/**
	 * Read by the CancelWorkflowAction constructor; PauseTaskAction, ResetTaskAction and
	 * ReturnToActiveAction read their own pairs below, and TextAreaActionProvider_More labels the
	 * button that opens the menu of further actions.
	 */
	public static String CancelWorkflowAction_Label;
	public static String CancelWorkflowAction_Tooltip;
	public static String PauseTaskAction_Label;
	public static String PauseTaskAction_Tooltip;
	public static String ResetTaskAction_Label;
	public static String ResetTaskAction_Tooltip;
	public static String ReturnToActiveAction_Label;
	public static String TextAreaActionProvider_More;
	public static String TranslationMaps_ReturnToAcquisition;
	public static String TranslationMaps_ReturnToAddendumReading;
	public static String TranslationMaps_ReturnToCorrection;
	public static String TranslationMaps_ReturnToDiscussion;
	public static String TranslationMaps_ReturnToOrderReview;
	public static String TranslationMaps_ReturnToPeerLearningCase;
	public static String TranslationMaps_ReturnToPrintExport;
	public static String TranslationMaps_ReturnToQC;
	public static String TranslationMaps_ReturnToReading;
	public static String TranslationMaps_ReturnToReportApproval;
	public static String TranslationMaps_ReturnToRetake;
	public static String TranslationMaps_ReturnToReview;
	public static String TranslationMaps_ReturnToTranscription;

	static {
		// Runs once when the class loads, so every field is set before any action constructor
		// reads it.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
