/*
 * Holds the localized strings for the patient document screens. The static block has NLS fill each
 * public static String field from the "messages" bundle in this package, matching each key to a
 * field name.
 */
package com.renvorio.ris.client.lta.patientdocument;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.patientdocument.messages"; //$NON-NLS-1$

    public static String PatientDocumentAction_Title;
    public static String patientDocumentEditDocTitle;
    public static String RefineYourSearch;
    public static String detailLevel;
    public static String detailProcedure;
    public static String detailAccessionNr;
    public static String detailFormat;
    public static String patientDocumentAddDocTitle;
    public static String delPDFConfirm;
    public static String Process;
 
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private because every member is static.
     */
    private Messages() {
    }
}
