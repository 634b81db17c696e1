/*
 * Loads the save-list feature's localized strings: the static block has NLS fill each public
 * static String field from the properties bundle named by BUNDLE_NAME, matching keys to field
 * names, and the private constructor blocks instantiation.
 */
package com.renvorio.ris.client.lta.savelist;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS{
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.savelist.messages"; //$NON-NLS-1$
	
	public static String SaveListAction_Title;
	public static String SearchSaveList_Prefix;
	public static String SaveListAction_Error_Title;
	public static String SaveListAction_Error_FileNotFound;
	public static String InputFileName_Warning;
	public static String SaveListAction_Wrong_ExtensionName;
	public static String SaveListAction_FileExisted;
	public static String SaveListAction_Warning;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
	private Messages() {
	}
}
