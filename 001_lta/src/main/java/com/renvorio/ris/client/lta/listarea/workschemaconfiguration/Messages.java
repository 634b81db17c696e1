/*
 * Holds the localized texts for the work schema configuration screens as public static strings,
 * grouped by the controller, wizard or panel prefix in their names. Eclipse NLS fills every field
 * from this package's messages bundle the first time the class is loaded, so callers just read the
 * fields and never create an instance.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
    /**
     * Base name of the properties bundle; NLS resolves it to messages.properties next to this
     * class, plus locale-specific variants such as messages_de.properties.
     */
    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.listarea.workschemaconfiguration.messages"; //$NON-NLS-1$

    /**
     * Field names must match the bundle keys exactly, numeric suffixes included; renaming a field
     * without renaming its key leaves that field without its translation.
     */
    public static String EditQueryListController_1;
    public static String EditQueryListController_11;
    public static String EditQueryListController_14;
    public static String EditQueryListController_17;
    public static String EditQueryListController_18;
    public static String EditQueryListController_19;
    public static String EditQueryListController_2;
    public static String EditQueryListController_4;
    public static String EditQueryListController_5;
    public static String EditQueryListController_10;
    public static String EditQueryListController_6;
    public static String EditQueryListController_12;
    public static String EditQueryListController_7;
    public static String EditQueryListController_9;
    /**
     * Not every key follows the numbered pattern; this one and the other descriptively named
     * fields still map to keys with the identical name.
     */
    public static String EditQueryListController_ShowMeTaskOrStudiesOrReportsOr;

    public static String EditWorkSchemaController_10;
    public static String EditWorkSchemaController_11;
    public static String EditWorkSchemaController_12;
    public static String EditWorkSchemaController_13;
    public static String EditWorkSchemaController_14;
    public static String EditWorkSchemaController_15;
    public static String EditWorkSchemaController_16;
    public static String EditWorkSchemaController_2;
    public static String EditWorkSchemaController_3;
    public static String EditWorkSchemaController_4;
    public static String EditWorkSchemaController_5;
    public static String EditWorkSchemaController_6;
    public static String EditWorkSchemaController_7;
    public static String EditWorkSchemaController_8;
    public static String EditWorkSchemaController_9;

    public static String SelectConfigureWorkschemaController_11;
    public static String SelectConfigureWorkschemaController_12;
    public static String SelectConfigureWorkschemaController_14;
    public static String SelectConfigureWorkschemaController_17;
    public static String SelectConfigureWorkschemaController_19;
    public static String SelectConfigureWorkschemaController_20;
    public static String SelectConfigureWorkschemaController_23;
    public static String SelectConfigureWorkschemaController_25;
    public static String SelectConfigureWorkschemaController_29;
    public static String SelectConfigureWorkschemaController_31;
    public static String SelectConfigureWorkschemaController_32;
    public static String SelectConfigureWorkschemaController_33;
    public static String SelectConfigureWorkschemaController_34;
    public static String SelectConfigureWorkschemaController_35;
    public static String SelectConfigureWorkschemaController_36;
    public static String SelectConfigureWorkschemaController_7;

    public static String WORKSCHEMA_WIZARD_SAVE;

    public static String WorkschemaConfigController_0;
    public static String WorkschemaConfigController_1;

    public static String WorkschemaConfigurationWizard_13;
    public static String WorkschemaConfigurationWizard_14;
    public static String WorkschemaConfigurationWizard_15;
    public static String WorkschemaConfigurationWizard_17;
    public static String WorkschemaConfigurationWizard_Cancel;
    public static String WorkschemaConfigurationWizard_ChangesToList;

    public static String PnlSelectConfigTblColShowInDropdownList;
    public static String PnlSelectConfigTblColDefault;
    public static String PnlSelectConfigTblColPersonal;
    public static String PnlSelectConfigTblColCode;
    public static String PnlSelectConfigTblColName;
    public static String PnlSelectConfigTblColAvailableFor;
    public static String PnlSelectConfigTblColActiveFrom;
    public static String PnlSelectConfigTblColActiveTo;

    /**
     * Runs once on class load; a field with no matching key gets an NLS placeholder message rather
     * than null, so a missing translation shows up on screen instead of raising an exception.
     */
    static
    {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private constructor, so the class is used only through its static fields.
     */
    private Messages()
    {
    }
}
