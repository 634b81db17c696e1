package com.renvorio.ris.client.lta.imaging.actions;

import org.eclipse.osgi.util.NLS;

/**
 * The Messages class loads the messages from the message bundle 
 * for the imaging actions package. 
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.imaging.actions.messages"; //$NON-NLS-1$

	/**
	 * Each public static field is filled by NLS from the bundle key of the same name, so renaming
	 * a field requires renaming its key.
	 */
	public static String OpenTextOnlyAction_1;
	public static String OpenWithImagesAction_1;
	public static String OpenWithKeyImagesAction_1;
	public static String OpenWithComparisonStudiesAction_1;
	public static String OpenWithComparisonStudiesInCSBAction_1;

    private Messages() {
    	// Prevent instantiation
    }
    
    static {
        // Initialize all messages in this message bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }    
}
