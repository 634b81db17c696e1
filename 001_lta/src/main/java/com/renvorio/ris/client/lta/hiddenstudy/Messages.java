/*
 * Holds localized strings for the hidden-study indicator, filled from the messages bundle by
 * Eclipse NLS.
 */
package com.renvorio.ris.client.lta.hiddenstudy;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.hiddenstudy.messages"; //$NON-NLS-1$

    /**
     * NLS assigns each public static field the bundle value whose key matches the field name.
     */
    public static String HiddenStudyIndicatorController_0;

    public static String HiddenStudyIndicatorController_1;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
