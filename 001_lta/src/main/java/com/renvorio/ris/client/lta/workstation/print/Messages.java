/*
 * Holds the localized strings for the workstation print options tab and its validation messages.
 * The static block has NLS fill each public static String field from the bundle named by
 * BUNDLE_NAME, matching keys to field names.
 */
package com.renvorio.ris.client.lta.workstation.print;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.workstation.print.messages"; //$NON-NLS-1$
    public static String WorkstationPrintOptionController_TabName;
    public static String WorkstationPrintPanel_Validator_DocPageCount;
    public static String WorkstationPrintPanel_Validator_DocPrinter;
    public static String WorkstationPrintPanel_Validator_LabelPageCount;

    public static String WorkstationPrintPanel_Validator_LabelPrinter;
    public static String WorkstationPrintPanel_Validator_LabelTemplate;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private so the class is used only through its static fields.
     */
    private Messages() {
    }
}
