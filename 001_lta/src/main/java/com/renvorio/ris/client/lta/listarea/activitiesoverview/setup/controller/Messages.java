/*
 * Holds localized texts for the setup controllers. When the class is first loaded,
 * NLS.initializeMessages fills each public static String field from the messages bundle entry
 * whose key equals the field name.
 */
package com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.messages"; //$NON-NLS-1$

	/**
	 * Field names are the bundle keys, so renaming a field means renaming its key in the
	 * properties file too; the prefixes group texts under a controller name.
	 */
	public static String EditQueryListController2_0;
	public static String EditQueryListController2_1;
	public static String EditQueryListController2_6;

	public static String RemoteTaskListValidator_0;

	public static String EditConferenceScheduleController_TimeFormatError;
	public static String EditConferenceScheduleController_Hours;
	public static String EditConferenceScheduleController_Hour;
	public static String EditConferenceScheduleController_Mins;
	public static String EditConferenceScheduleController_Min;

	public static String EditScheduleDetailController_0;
	public static String EditScheduleDetailController_1;
	public static String EditScheduleDetailController_15;
	public static String EditScheduleDetailController_2;
	public static String EditScheduleDetailController_28;
	public static String EditScheduleDetailController_29;
	public static String EditScheduleDetailController_3;
	public static String EditScheduleDetailController_4;
	public static String EditScheduleDetailController_5;
	public static String EditScheduleDetailController_6;

	public static String EditSessionDetailController_0;
	public static String EditSessionDetailController_8;
	public static String EditSessionDetailController_9;

	public static String AdminSelectorController_0;
	public static String ParticipantSelectorController_0;

	public static String SwingEditConferenceDetailsController_0;
	public static String SwingEditConferenceDetailsController_1;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The class is only a holder for static texts and is never instantiated.
	 */
	private Messages() {
	}
}
