/*
 * Holds the study tab's localized texts. NLS.initializeMessages fills each public static field
 * from the bundle entry with the same name when the class is first loaded.
 */
package com.renvorio.ris.client.lta.textarea.study;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * The base name of the properties bundle. Its keys must match the field names below.
	 */
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.study.messages"; //$NON-NLS-1$

	public static String SwingStudyController_Procedure;
	public static String SwingStudyController_Date;
	public static String SwingStudyController_AccessionNumber;
	public static String SwingStudyController_StudyUID;
	public static String SwingStudyController_Modalities;
	public static String SwingStudyController_Location;
	public static String SwingStudyController_Images;
	public static String SwingStudyController_ImagesAvailable;
	public static String SwingStudyController_NoImages;
	public static String SwingStudyController_External;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
