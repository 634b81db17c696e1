package com.renvorio.ris.client.lta.textarea.reporting.editors.controllers;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of this package, filled by NLS from messages.properties beside it (key = field name).
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.reporting.editors.controllers.messages"; //$NON-NLS-1$

	public static String ReportInConflictUpdater_InConflict;
	public static String ReportInConflictUpdater_Ok;
	public static String ReportInConflictUpdater_StartedBy;
	public static String SectionReportController_Saving;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
