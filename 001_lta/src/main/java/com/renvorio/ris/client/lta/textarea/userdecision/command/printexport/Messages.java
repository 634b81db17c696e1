package com.renvorio.ris.client.lta.textarea.userdecision.command.printexport;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of this package, filled by NLS from messages.properties beside it (key = field name).
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.userdecision.command.printexport.messages"; //$NON-NLS-1$

	public static String ShowPrintExportDialog_Label;
	public static String ShowPrintExportDialog_Tooltip;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
