/* Stand-in for the study list bundle's texts of the patient columns (NLS, messages.properties beside it). */
package com.renvorio.ris.client.studylist.lta.extensions.patient;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.renvorio.ris.client.studylist.lta.extensions.patient.messages"; //$NON-NLS-1$

	public static String PatientSexColumn_headerLabel;
	public static String PatientSex_Male;
	public static String PatientSex_Female;
	public static String PatientSex_Other;
	public static String PatientSex_Unknown;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
