package com.renvorio.ris.client.lta.textarea.studylist;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of this package, filled by NLS from messages.properties beside it (key = field name).
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.studylist.messages"; //$NON-NLS-1$

	public static String AbstractStudyListController_ReportSeverity;
	public static String ComposedStudyListController_3;
	public static String ComposedStudyListController_4;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
