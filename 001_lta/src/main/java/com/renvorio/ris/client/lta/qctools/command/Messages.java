package com.renvorio.ris.client.lta.qctools.command;

import org.eclipse.osgi.util.NLS;

/**
 * Static fields are filled by NLS from the bundle; each field name must match a key in that
 * bundle.
 */
public class Messages extends NLS
{
    /**
     * The bundle sits in the actions package, not in this class's package.
     */
    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.qctools.actions.messages"; //$NON-NLS-1$

    /** Common message */
    public static String QCActionProvider_0;

    /** Start QC task action name */
    public static String QCActionProvider_StartQCTask;

    /** Create QC task action name */
    public static String QCActionProvider_CreateQCTask;

    /** Start Create QC segment task action name */
    public static String QCActionProvider_QCSegmentTask;


    // Common properties

    /** Action title for QC */
    public static String QCActionProvider_QCTaskActionGroupTitle;

    /** Start QC task tooltip */
    public static String QCActionProvider_QCRequired;

    /** Create QC task tooltip */
    public static String CreateQCWorkflowAction_CreateQCTask;

    /**
     * Runs once on class load, so the fields are null until Messages is first touched.
     */
    static
    {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages()
    {
    }
}
