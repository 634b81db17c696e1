/*
 * Localized strings for the extensions package: the remove-from-list menu label and header labels
 * for several columns. When the class first loads, NLS fills each public static field from the
 * bundle named by BUNDLE_NAME, matching field names to keys.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized Strings
 *
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.studylist.lta.added.extensions.messages"; //$NON-NLS-1$
	public static String AddedComparisonStudyListExtension_removeFromList;
	public static String ArchiveNameColumn_headerLabel;
	public static String ModalitiesInStudyColumn_headerLabel;
	public static String NumberOfInstancesColumn_headerLabel;
	public static String NumberOfSeriesColumn_headerLabel;
	public static String SeriesInstanceUIDColumn_headerLabel;
	public static String StudyIDColumn_headerLabel;
	public static String StudyInstanceUIDColumn_headerLabel;
	public static String BodyPartsColumn_headerLabel;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
	
}
