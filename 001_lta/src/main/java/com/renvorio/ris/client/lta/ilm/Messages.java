/*
 * Supplies the localized strings for the protected-study view and dialog, loaded by Eclipse NLS.
 */
package com.renvorio.ris.client.lta.ilm;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.ilm.messages"; //$NON-NLS-1$

    /**
     * NLS fills every public static field from the bundle entry that has the same key.
     */
    public static String ProtectedStudy_name;
    public static String ProtectedStudy_format;
    public static String ProtectedStudy_protect;
    public static String ProtectedStudy_cancel;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Only the static fields are used, so the class is never instantiated.
     */
    private Messages() {
    }
}
