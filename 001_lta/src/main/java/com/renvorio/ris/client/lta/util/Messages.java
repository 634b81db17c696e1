/*
 * Holds the localized strings of this package, filled in from the messages bundle through the
 * Eclipse NLS mechanism.
 */
package com.renvorio.ris.client.lta.util;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.util.messages";

    public static String ResultFailedDialog_Continue;
    public static String MsdTextAreaController_0;
    public static String MsdTextAreaController_1;

    static {
        // Loads the bundle into the public static fields with matching names when the class is
        // first initialized.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
