/*
 * Holds the localized labels for the conference actions. The static block fills each public String
 * field from the bundle named by BUNDLE_NAME, matching keys to field names.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.action;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.action.messages";

    public static String DeleteAction_0;
    public static String DeleteAction_2;
    public static String DuplicateAction_0;
    public static String EditAction_0; 
    public static String NewAction_0;

    static
    {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages()
    {}
}
