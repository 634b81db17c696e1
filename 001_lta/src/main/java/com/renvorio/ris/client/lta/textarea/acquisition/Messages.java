/*
 * Holds the labels of the acquisition tab: when the class is first used, the static block has NLS
 * fill each public static field from the bundle's entry of the same name.
 */
package com.renvorio.ris.client.lta.textarea.acquisition;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.acquisition.messages"; //$NON-NLS-1$

	public static String SwingAcquisitionController_Title;
	public static String SwingAcquisitionController_DatePerformed;
	public static String SwingAcquisitionController_Modalities;
	public static String SwingAcquisitionController_NumberOfImages;
	public static String SwingAcquisitionController_NumberOfInstances;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
