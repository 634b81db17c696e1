/* Stand-in for the host platform's report severity texts (NLS, messages.properties beside this class). */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity;

import org.eclipse.osgi.util.NLS;

public class ReportSeverityMessages extends NLS {

	private static final String BUNDLE_NAME = "com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.messages"; //$NON-NLS-1$

	public static String ReportSeverity_name;

	public static String ReportSeverity_none;

	public static String ReportSeverity_updated;

	static {
		NLS.initializeMessages(BUNDLE_NAME, ReportSeverityMessages.class);
	}

	private ReportSeverityMessages() {
	}
}
