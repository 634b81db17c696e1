/*
 * Holds the localized texts of the study list package. When the class is first loaded, NLS fills
 * each public static String field from the resource bundle whose entry has the same name as the
 * field.
 */
package com.renvorio.ris.client.lta.textarea.studylist;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * The base name of the properties files to read; each key in them must match a field name
	 * below.
	 */
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.studylist.messages"; //$NON-NLS-1$

	public static String AbstractStudyListController_ReportSeverity;
	public static String AbstractStudyListController_Date;
	public static String AbstractStudyListController_Procedure;
	public static String AbstractStudyListController_AccessionNumber;
	public static String AbstractStudyListController_Report;
	public static String AbstractStudyListController_ReportFinal;
	public static String AbstractStudyListController_ReportPreliminary;
	public static String AbstractStudyListController_NoReport;
	public static String AbstractStudyListController_ShowImages;
	public static String AbstractStudyListController_CompareImages;
	public static String ComposedStudyListController_ActiveStudies;
	public static String ComposedStudyListController_ComparisonStudies;
	public static String ComposedStudyListController_AddedStudies;
	public static String ComposedStudyListController_3;
	public static String ComposedStudyListController_4;
	public static String ImageAvailabilityIconRenderer_Images;
	public static String ImageAvailabilityIconRenderer_NoImages;
	public static String StudyListDialog_Title;

	static {
		// Runs once, at class load, so every field is set before any code reads it.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The class is only a holder of static texts, so it is never instantiated.
	 */
	private Messages() {
	}
}
