/*
 * Holds the localized strings of the print and export actions, which NLS fills from the messages
 * bundle when the class is loaded.
 */
package com.renvorio.ris.client.lta.printexport;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.printexport.messages"; //$NON-NLS-1$

    public static String CreatePrintExportWorkflow_1;
    public static String CreatePrintExportWorkflow_10;

    public static String CreatePrintExportWorkflow_3;
    public static String CreatePrintExportWorkflow_4;
    public static String CreatePrintExportWorkflow_6;
    public static String CreatePrintExportWorkflow_7;
    public static String CreatePrintExportWorkflow_8;
    public static String CreatePrintExportWorkflow_9;

    public static String PrintExportStartWorkflowActionFactory_1;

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
