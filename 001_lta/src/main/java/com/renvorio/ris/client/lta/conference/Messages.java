/*
 * Holds the localised strings of the conference package. The static initializer calls
 * NLS.initializeMessages, which assigns each public static String field the value whose bundle key
 * matches the field's name, so renaming a field requires renaming its key in the bundle as well.
 * The private constructor keeps the class from being instantiated.
 */
package com.renvorio.ris.client.lta.conference;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * A different bundle from messagesjfd, which ConferenceSessionChoicePanel reads directly for
	 * its button texts.
	 */
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.conference.messages"; //$NON-NLS-1$
	public static String ParticipantsListController_0;
	public static String SessionDetailsAction_1;
	public static String SessionDetailsActionController_0;
	public static String SessionDetailsActionController_CountdownSeconds;
	public static String SessionLockAction_0;
	public static String SessionUnlockAction_0;
	/**
	 * Used as the display name of JoinSessionAction.
	 */
	public static String JoinSessionAction;
	public static String StartShareAction;
	public static String StopShareAction;
	public static String ConferenceActionProvider_AddToConference;
	public static String ConferenceActionProvider_AddToConferenceMore;
	public static String AddToConferenceAction_0;
	public static String AddToConferenceDialogController_Cancel;
	public static String AddToConferenceDialogController_Add;
	public static String AddToConferenceDialogController_title;
	public static String AddToConferenceDialog_single_study;
	public static String AddToConferenceDialog_multiple_studies;
	public static String AddToConferenceWarningDialog_1;
	public static String AddToConferenceWarningDialog_3;
	public static String AddToConferenceWarningDialog_4;
	public static String ConferenceFailedDialog_Title;
	public static String ConferenceFailedDialog_MainInstruction;
	public static String ConferenceFailedDialog_SupplementalInstruction;
	public static String SessionStartedByOthersDialog_Title;
	public static String SessionStartedByOthersDialog_MainInstruction;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
