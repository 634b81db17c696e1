/*
 * Supplies localized strings to the conference controllers. The static block hands BUNDLE_NAME and
 * this class to NLS.initializeMessages, which fills each public static String field from the
 * bundle entry whose key equals the field name. A field and its key must therefore be renamed
 * together. The private constructor keeps the class from being instantiated, because it serves
 * only as a holder for static fields.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{

	/**
	 * Base name of the properties bundle, resolved against the class loader.
	 */
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.messages"; //$NON-NLS-1$

	public static String ConferenceSessionCheckerPopupHandler_0;
	public static String ConferenceSessionCheckerPopupHandler_1;
	public static String ConferenceSessionCheckerPopupHandler_2;
	public static String ConferenceSessionCheckerPopupHandler_3;
	public static String ConferenceSessionCheckerPopupHandler_4;
	public static String ConferenceSessionCheckerPopupHandler_5;
	public static String ConferenceSessionCheckerPopupHandler_6;
	public static String ConferenceSessionCheckerPopupHandler_7;
	public static String ConferenceSessionCheckerPopupHandler_8;
	public static String ConferenceSessionCheckerPopupHandler_9;
	public static String ConferenceSessionListActionController_date;
	public static String ConferenceSessionListActionController_discussiontasks;
	public static String ConferenceSessionListActionController_moveto;
	public static String EditConferenceController_0;
	public static String EditConferenceController_1;
	public static String EditConferenceController_2;
	public static String EditConferenceController_3;
	public static String WARNING_TITLE;
	public static String EditConferenceDetailsController_0;
	public static String EditConferenceDetailsController_1;
	public static String EditConferenceDetailsController_2;
	public static String EditConferenceDetailsController_3;
	public static String EditConferenceDetailsController_4;
	public static String SwingEditConferenceController_2;
	public static String SwingEditConferenceController_3;
	public static String SwingEditConferenceController_4;

	static
	{
		// initialize resource bundle
		NLS.initializeMessages( BUNDLE_NAME, Messages.class );
	}

	private Messages()
	{
	}
}
