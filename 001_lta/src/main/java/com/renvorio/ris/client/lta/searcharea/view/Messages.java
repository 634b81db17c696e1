/*
 * Holds the localised strings for the search area views. The static initializer has NLS fill each
 * public static String field from the key of the same name in the messages bundle when the class
 * loads.
 */
package com.renvorio.ris.client.lta.searcharea.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.searcharea.view.messages";
	public static String PnlFiltersContainer_0;
	public static String FavoriteSearchLabel;
	public static String SaveFavoriteSearchDialogTitle;
	public static String SaveFavoriteSearchDialogName;
	public static String SaveFavoriteSearchDialogSave;
	public static String SaveFavoriteSearchDialogCancel;
	public static String SaveFavoriteSearchDialogNameDuplicate;
	public static String SaveFavoriteSearchDialogRequireField;
	public static String CopyListButtonName;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
