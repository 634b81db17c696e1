/*
 * Holds localized message strings that NLS loads from the named bundle when the class is
 * initialized. Each public static field is filled from the bundle key of the same name.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.qctools.executors.messages";//$NON-NLS-1$

    public static String CreateQCTaskExecutor_1;

    public static String CreateQCTaskExecutor_2;

    public static String CreateQCTaskExecutor_3;

    public static String QCSharedReportDialog_mainInstruction;

    public static String QCSharedReportDialog_footer;

    static {
        NLS.initializeMessages( BUNDLE_NAME, Messages.class );
    }

    private Messages() {
    }
}
