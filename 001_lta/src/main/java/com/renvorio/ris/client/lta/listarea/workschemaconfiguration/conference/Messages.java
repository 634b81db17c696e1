/*
 * Message holder: when the class loads, NLS.initializeMessages fills each public static String
 * field from the bundle entry whose key matches the field name.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.messages"; //$NON-NLS-1$

    private Messages() {
    }
    public static String ConferenceDataManager_0;

    public static String IncludeInTableModel_2;

    public static String SessionEditorTitle;

    public static String SessionEditorOKButton;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

}
