/*
 * Holds the list area view's localized texts as static strings, filled from this package's
 * messages bundle when the class is first loaded.
 */
package com.renvorio.ris.client.lta.listarea.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.listarea.view.messages"; //$NON-NLS-1$

    public static String COMPOSITE_LIST_DETAILS_BUTTON_LABEL;
    public static String COMPOSITE_LIST_LABEL_FILTERED_SUFFIX;

    public static String ListOverview_FollowUp;
    public static String Manage_activities_overviews;
    public static String Edit;

    static
    {
        // Each public static field receives the bundle value whose key equals its name.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages()
    {
    }
}
