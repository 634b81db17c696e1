/*
 * Localized strings for the report severity menu tooltips and messages. At class load, NLS fills
 * each public static field from the entry with the same name in the messages bundle.
 */
package com.renvorio.ris.client.lta.reportseverity;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.reportseverity.messages"; //$NON-NLS-1$

	public static String ReportSeverityMenuControllerActiveStudies_CANNOT_SET_SEVERITY_TOOL_TIP;
	public static String ReportSeverityMenuControllerActiveStudies_CANNOT_UPDATE_NON_VISIBLE_REPORT;
	public static String ReportSeverityMenuControllerComparisonStudies_CANNOT_SET_SEVERITY_TOOL_TIP;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
}
