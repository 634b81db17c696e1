/* Stand-in for the host platform's cycle list texts (NLS, messages.properties beside this class). */
package com.renvorio.hap.cyclelist.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.renvorio.hap.cyclelist.ui.messages"; //$NON-NLS-1$

	public static String PatientBannerRenderer_Order_Patient_Id;

	public static String PatientBannerRenderer_Gender;

	public static String PatientBannerRenderer_Born;

	public static String CycleListToolBar_Previous;

	public static String CycleListToolBar_Next;

	public static String CycleListToolBar_Remove;

	public static String CycleListToolBar_Ignore;

	public static String CycleListToolBar_List;

	public static String CycleListTable_Position;

	public static String CycleListTable_Patient;

	public static String CycleListTable_PatientId;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
