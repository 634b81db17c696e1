/*
 * Holds localized label strings for the list area model, filled by Eclipse NLS from the properties
 * bundle named below. Each public static field receives the value of the bundle key with the same
 * name.
 */
package com.renvorio.ris.client.lta.listarea.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.listarea.model.messages"; //$NON-NLS-1$

	public static String ListAreaModel_3;

	public static String ListAreaModel_4;

	public static String WORKSCHEMACATEGORY_MY_TASKS_LISTS_LABEL;

	public static String WORKSCHEMACATEGORY_REMOTE_TASKS_LISTS_LABEL;

	public static String WORKSCHEMACATEGORY_REMOTE_TASKS_LISTS_REVOKED_ACCESS_TOOLTIP_LABEL;

	public static String WORKSCHEMACATEGORY_REMOTE_TASKS_LISTS_UNREACHEBLE_TOOLTIP_LABEL;

	public static String WORKSCHEMACATEGORY_REMOTE_TASKS_LISTS_COMPOSITELIST_LABEL;

	public static String WORKSCHEMACATEGORY_MY_TASKS_LISTS_COMPOSITELIST_LABEL;

	public static String WORKSCHEMACATEGORY_OTHER_LISTS_LABEL;

	public static String WORKSCHEMACATEGORY_CONFERENCES_LISTS_LABEL;

	/**
	 * Runs once when the class is first loaded, so the fields are filled before any caller can
	 * read them.
	 */
	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private because only the static fields are used; no instances are made.
	 */
	private Messages()
	{
	}
}
