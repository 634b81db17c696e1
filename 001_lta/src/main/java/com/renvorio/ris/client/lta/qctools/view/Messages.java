/*
 * Holds the localized strings of the QC views. The static block has Eclipse NLS fill each public
 * static String field from the properties bundle entry whose key equals the field name, so
 * renaming a field means renaming its key. getString looks up arbitrary keys through a plain
 * ResourceBundle with the same base name and marks missing keys instead of throwing.
 */
package com.renvorio.ris.client.lta.qctools.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.osgi.util.NLS;

public class Messages  {
	
	/**
	 * Base name shared by the NLS fields and RESOURCE_BUNDLE; QCMultiProcedureOptions also loads
	 * this same name directly.
	 */
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.qctools.view.messages"; //$NON-NLS-1$

    public static String QC_ACTION;

    public static String MarkImagesForQCDialog_Accession_number;
	
	public static String MarkImagesForQCDialog_Patient_name;
	
	public static String MarkImagesForQCDialog_Procedure;
	
	public static String MarkImagesForQCDialog_Date;

	public static String MarkImagesForQCDialog_Before;
	
	public static String MarkImagesForQCDialog_After;
	
	public static String MarkImagesForQCDialog_cancelButton_text;

	public static String QCSegmentEmptyAccessionNumberError_TITLE;

	public static String QCSegmentEmptyAccessionNumberError_MSG;
	
	public static String NoTargetTagged_MAIN;

	public static String NoTargetTagged_TITLE;

	public static String NoTargetTagged_CONTENT;

	public static String NoImagesAvailable_SPLIT;

	public static String NoImagesAvailable_SEGMENT;

	public static String NoImagesAvailable_TITLE;

	public static String NoImagesAvailable_SUPP;

	public static String StudyDeleteWarning_CONFIRM;

	public static String SplitSegment_confirm_title;

	public static String SplitSegment_confirm_button_split;

	public static String SplitSegment_confirm_button_segment;

	public static String SplitSegment_Split_confirm_question;

	public static String SplitSegment_Segment_confirm_question;

	public static String SplitSegment_confirm_explanation;

	public static String SplitSegment_confirm_report;

	public static String SplitSegment_warning_title;

	public static String SplitSegment_Split_confirm_explanation;

	public static String SplitSegment_Segment_NoImages_Unscheduled;

	public static String SplitSegment_Segment_NoImages_Scheduled;

	public static String QcMultiProcedureOptions_linkStudyToSourceReport_split_not_all_target_studies_will_be_linked;

	public static String QcMultiProcedureOptions_linkStudyToSourceReport_segment_not_all_target_studies_will_be_linked;

	public static String QcMultiProcedureOptions_linkStudyToSourceReport_splitsegment_tooltip;

	public static String QCSplitScheduledOrderError_0;
	
	public static String QCSplitScheduledOrderError_1;

	public static String QCFullSegmentError_0;
	
	public static String QCFullSegmentError_1;
	
	public static String QCPanel_SourceLabel;
	
	public static String QCPanel_InlineMessageLabel;

	public static String QCSelectProcedureDialog_closebutton;

	
	

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
	/**
	 * Private so the class is used only through its static members.
	 */
	private Messages() {
	}
	
	/**
	 * Loaded right after the NLS block, because static initializers run in textual order; if the
	 * bundle is absent, getBundle throws and class initialization fails.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	public static String getString(final String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (final MissingResourceException e) {
			// Wraps the key in exclamation marks, so a missing key "Foo" comes back as "!Foo!"
			// instead of an exception.
			return '!' + key + '!';
		}
	}
	/**
	 * Declared after getString but still filled by NLS, which populates every public static String
	 * field of the class regardless of where it is declared.
	 */
	public static String StudyDeleteAnywayWarning_Button;
	public static String UnverifiedStudyDeleteWarining_Msg;
	public static String StudyDeleteWarning_Title;
	public static String StudyDeleteWarning_Button;
	public static String StudyDeleteWarning_Warning;
}
