/*
 * Holds the localized strings for the print-list dialog and the removed-filter dialog. When the
 * class loads, NLS.initializeMessages fills each public static String field from the bundle entry
 * whose key matches the field name.
 */
package com.renvorio.ris.client.lta.printlist.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.printlist.messages";

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    public static String PrintListController_Title;

    public static String PrintListController_Print;

    public static String PrintListController_Cancel;

    public static String PrintListAction_Title;

    public static String PrintListModel_printerErr;

    public static String PrintListModel_templateErr;

    public static String PrintListModel_numberOfCopyErr;

    public static String SearchFilterWithValueRemoved_MAIN;

    public static String SearchFilterWithValueRemoved_SUPPLEMENTAL;


    /**
     * The private constructor stops anyone creating an instance, since the class only holds static
     * fields.
     */
    private Messages() {
    }
}
