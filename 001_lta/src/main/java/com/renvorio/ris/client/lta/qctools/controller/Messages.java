/*
 * Localized strings for the QC tool controllers: NLS fills each public static String field from
 * the messages properties bundle, matching keys to field names, when the class is first loaded.
 */
package com.renvorio.ris.client.lta.qctools.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	/**
	 * Base name of the properties file, resolved on the classpath next to this package.
	 */
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.qctools.controller.messages"; //$NON-NLS-1$

	public static String MarkImages4QCController_Delete;

	public static String MarkImages4QCController_NrOfItems_TotalTag;

	public static String MarkImages4QCController_NrOfItems_TotalUnmarkedTag;

	public static String NonHrcpQCTaskController_SINGULAR;

	public static String NonHrcpQCTaskController_PLURAL;

	public static String QCTaskController_QCTask;

	public static String QCTaskController_PopupMenu_ShowImages;

	public static String QCTaskController_Column_Symbol;

	public static String QCTaskController_Column_Select;

	public static String QCTaskController_SourceTagAttachedToFilterValuesFromSourceProcedure;

	public static String QCTaskController_Segment_selections_warning;

	public static String QCTaskController_Split_selections_warning;

	public static String QCTaskController_SplitSegment_selections_warning_close_button;

	public static String QCTaskController_ClearAction;

	public static String QCTaskController_ResetAction;

	static {
		// initialize resource bundle
		NLS.initializeMessages( BUNDLE_NAME, Messages.class );
	}

	/**
	 * The constructor is private because the class only holds static fields.
	 */
	private Messages() {
	}

}
