/*
 * Holds the localized texts of the list area controllers as public static String fields. Eclipse
 * NLS fills these fields from the messages resource bundle once, when the class is first loaded.
 * Each field name is the key looked up in the bundle, and code reads a text directly as a field of
 * Messages. Renaming a field without renaming its key in the properties files leaves that field
 * without its text.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import org.eclipse.osgi.util.NLS;

@SuppressWarnings("nls")
public class Messages extends NLS {
    /**
     * The base name of the properties files, resolved through the class loader. NLS picks the
     * locale-specific variants of this base name for the default locale.
     */
    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.listarea.controller.messages";//$NON-NLS-1$

    private static final String[] nlSuffixes = null;

    /**
     * The fields must stay public, static and non-final, because NLS assigns them by reflection
     * when the messages are initialized.
     */
    public static String AbstractListAreaController_List_area;

    public static String CustomizeTableController_4;
    public static String CustomizeTableController_5;

    public static String CustomizeTableController4Lists_0;
    public static String CustomizeTableController4Lists_31;

    public static String EditWorkSchemaController_1;
    public static String EditWorkSchemaController_11;
    public static String EditWorkSchemaController_13;
    public static String EditWorkSchemaController_16;
    public static String EditWorkSchemaController_18;
    public static String EditWorkSchemaController_19;
    public static String EditWorkSchemaController_20;
    public static String EditWorkSchemaController_21;
    public static String EditWorkSchemaController_22;
    public static String EditWorkSchemaController_24;
    public static String EditWorkSchemaController_27;
    public static String EditWorkSchemaController_29;
    public static String EditWorkSchemaController_30;
    public static String EditWorkSchemaController_33;
    public static String EditWorkSchemaController_34;
    public static String EditWorkSchemaController_35;
    public static String EditWorkSchemaController_6;
    public static String EditWorkSchemaController_8;

    public static String GenericTableController_RefineYourQuery;

    public static String ListAreaActionProvider_0;
    public static String ListAreaActionProvider_MoreBttn;

    public static String ListAreaController_3;
    public static String ListAreaController_5;
    public static String ListAreaController_7;

    public static String ListAreaController_allConferenceLists;

    public static String ListAreaSelectionAdapterFactory_More_Menu;
    public static String ListAreaSelectionAdapterFactory_Order_Menu;
    public static String ListAreaSelectionAdapterFactory_OrderReview_Menu;
    public static String ListAreaSelectionAdapterFactory_Acquisition_Label;
    public static String ListAreaSelectionAdapterFactory_Preparation_Label;
    public static String ListAreaSelectionAdapterFactory_Follow_up_Label;
    public static String ListAreaSelectionAdapterFactory_Retake;

    public static String QueryListModel_0;

    public static String SearchController_0;
    public static String SearchController_1;

    public static String SearchLocationManager_0;
    public static String SearchLocationManager_1;

    public static String StatResultCountStatusController_0;
    public static String StatResultCountStatusController_1;
    public static String StatResultCountStatusController_2;
    public static String StatResultCountStatusController_3;
    public static String StatResultCountStatusController_5;

    /**
     * Upper-case names are ordinary keys. NLS requires only an exact match between the field name
     * and the bundle key, whatever the naming style.
     */
    public static String QUERYLIST_DEFAULT_NEW_LABEL;
    public static String WORKSCHEMA_TITLE_EDIT_WORKSCHEMA;
    public static String WORKSCHEMA_TITLE_NEW_WORKSCHEMA;
    public static String QUERYLIST_TITLE_EDIT_LIST;
    public static String QUERYLIST_TITLE_NEW_LIST;
    public static String WORKSCHEMA_WIZARD_SAVE;
    public static String WORKSCHEMA_WIZARD_SAVE_AND_CLOSE;
    public static String WORKSCHEMA_WIZARD_CLOSE;
    public static String WORKSCHEMA_WIZARD_CANCEL;
    public static String WORKSCHEMA_LISTTYPES_STANDARD_LISTS;
    public static String WORKSCHEMA_LISTTYPES_ALL_LISTS;
    public static String WORK_SCHEMA_SELECTION_PAGE_TITLE;
    public static String WORK_SCHEMA_CODE_ALREADY_EXISTS_WARNING;
    public static String WORK_SCHEMA_NAME_ALREADY_EXISTS_WARNING;
    public static String QUERYLIST_NAME_ALREADY_EXISTS_WARNING;

    public static String WorkschemaConfigurationWizard_1;
    public static String WorkschemaModel_2;

    public static String WorkSchemaWorkspaceExtension_0;

    public static String InvalidActiveToDateTooltip;
    public static String InvalidActiveFromAndActiveToDateTooltip;

    public static String EditWorkSchemaController_36;
    public static String EditWorkSchemaController_warning_restriction_reference;
    public static String error_invalid_querylist_as_restriction;

	public static String TextAreaActionProvider_MoreBttn;

    public static String WORKSCHEMA_PROCESSING;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * No instances are needed: the static initializer above fills every field once, on first
     * access to the class.
     */
    private Messages() {
    }
}
