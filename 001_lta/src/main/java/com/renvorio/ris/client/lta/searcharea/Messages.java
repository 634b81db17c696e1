/*
 * Holds the search area's localized strings. The static block has Eclipse NLS fill each public
 * static String field from the entry in the messages bundle whose key equals the field name.
 */
package com.renvorio.ris.client.lta.searcharea;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle; the locale-specific files are found from this name.
	 */
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.searcharea.messages"; //$NON-NLS-1$

	/**
	 * Each field name is its bundle key, so renaming a field means renaming the matching key in
	 * the properties files as well.
	 */
	public static String SearchAreaController_0;
	public static String SearchAreaController_1;
	public static String SearchAreaController_10;
	public static String SearchAreaController_11;
	public static String SearchAreaController_12;
	public static String SearchAreaController_13;
	public static String SearchAreaController_2;
	public static String SearchAreaController_3;
	public static String SearchAreaController_4;
	public static String SearchAreaController_5;
	public static String SearchAreaController_6;
	public static String SearchAreaController_7;
	public static String SearchAreaController_8;
	public static String SearchAreaController_9;
	public static String SearchAreaController_LoadingFilterValues;
	public static String SearchAreaController_SearchStudies_TableName;
	public static String SearchAreaController_teachingfiles;
	public static String SearchAreaController_teachingfile;
	public static String SearchAreaController_teachingfiles_TableName;
	public static String TimeoutStatusController_0;
	public static String RefineYourSearchStatusController_0;

	public static String FavoriteSearchController_save;
	public static String FavoriteSearchController_saveAsNew;
	public static String FavoriteSearchController_saveConfirmation;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor keeps instances from being created; only the static fields are read.
	 */
	private Messages() {
	}
}
