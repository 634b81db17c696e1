/*
 * Fills the public static string fields with localized texts for the labels dialog from the
 * messages bundle, matching each field to the bundle key of the same name when the class is
 * initialized.
 */
package com.renvorio.ris.client.lta.labels;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.labels.messages";
	
	public static String OK;
	public static String Cancel;
	
	public static String AddToLabelDialogController_Title;
	public static String InstructionsSingle;
	public static String InstructionsMulti;
	public static String InstructionsSpecificLabel;
	

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
		// NOP
	}
}
