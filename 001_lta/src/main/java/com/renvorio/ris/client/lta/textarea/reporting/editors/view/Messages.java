package com.renvorio.ris.client.lta.textarea.reporting.editors.view;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of this package, filled by NLS from messages.properties beside it (key = field name).
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.reporting.editors.view.messages"; //$NON-NLS-1$

	public static String StudyExportActionProxy_Cancel;
	public static String StudyExportActionProxy_Execute;
	public static String StudyExportActionProxy_Studies;
	public static String StudyExportActionProxy_Title;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
