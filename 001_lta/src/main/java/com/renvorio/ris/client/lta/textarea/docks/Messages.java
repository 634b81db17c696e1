/*
 * Localised texts of the docks package; when the class loads, NLS fills each field from the bundle
 * key that has the field's name.
 */
package com.renvorio.ris.client.lta.textarea.docks;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.docks.messages"; //$NON-NLS-1$

	public static String PeerLearningTabbedDock_Title;
	public static String TextAreaMultiSplitDock_Lock;
	public static String TextAreaMultiSplitDock_LockTooltip;
	public static String TextAreaDockSystem_Patient;
	public static String TextAreaDockSystem_Studies;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
