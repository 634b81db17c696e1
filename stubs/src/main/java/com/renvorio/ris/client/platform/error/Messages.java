/* Stand-in for the host platform's texts of its error and confirmation dialogs (messages.properties beside it). */
package com.renvorio.ris.client.platform.error;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.platform.error.messages"; //$NON-NLS-1$
	public static String Close;
	public static String ConfirmationTitle;
	public static String EditTableSettingsAction_Warning_Message;
	public static String EditTableSettingsAction_Warning_Title;
	public static String WarningMainContent2;
	public static String Ok;
	public static String Cancel;
	public static String Yes;
	public static String No;
	public static String Delete;
	public static String DeleteAnyway;
	public static String Reschedule;
	public static String ExtendSession;
	public static String StopSharing;
	public static String ErrorTitle;
	public static String WarningTitle;
	public static String DeleteConfirmation;
	public static String DeleteErrorSingle;
	public static String DeleteErrorMultiple;
	public static String DeleteWarning;
	public static String ConferenceSessionListChange;
	public static String NoConferenceVisibility;
	public static String NoPermissionOperateConferenceSessionList;
	public static String NoPermissionStartDiscussionTask;
	public static String NoPermissionShareSession;
	public static String ShareSessionTimeOut;
	public static String ShareSessionTimeOutQuestion;
	public static String AssignTaskNumExceedRemainCntForSession;
	public static String LicenseUnavailable;
	public static String UnexpectedError;
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
