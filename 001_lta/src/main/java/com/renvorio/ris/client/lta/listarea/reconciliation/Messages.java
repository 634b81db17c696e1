/*
 * Holds the patient reconciliation UI strings as public static fields that NLS fills when the
 * class loads, taking each field's value from the bundle key of the same name. Labels, dialog
 * texts, button captions, column and filter names, and patient ID label formats all live here.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    /**
     * Base name of the properties bundle; NLS resolves locale variants from it, and each key must
     * match a field name below exactly.
     */
    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.listarea.reconciliation.messages"; //$NON-NLS-1$

    /**
     * Used by BestMatchingPatientController as the label of its table definition.
     */
    public static String BestMatchingPatientController_bestMatchingPatients;

    public static String patient_reconciliation_title;
    public static String patient_reconciliation_title_extended;
    public static String patient_reconciliation_message;
    public static String patient_reconciliation_best_match_message;
    public static String patient_reconciliation_search_patient_message;
    public static String patient_reconciliation_register_on_external_info_message;

    public static String patient_reconciliation_ok;
    public static String patient_reconciliation_cancel;
    public static String patient_reconciliation_previous;
    public static String patient_reconciliation_skip;

    public static String patient_reconciliation_make_a_selection;

    public static String PatientReconciliationAction_List_title;
    public static String PatientReconciliationAction_List_tooltip;

    public static String PatientReconciliationAction_title;
    public static String PatientReconciliationAction_tooltip;

    public static String ReconciliationColumnDefinitions_dateOfBirth;
    public static String ReconciliationColumnDefinitions_firstName;
    public static String ReconciliationColumnDefinitions_lastName;
    public static String ReconciliationColumnDefinition_ideographicName;
    public static String ReconciliationColumnDefinitions_selected;
    public static String ReconciliationColumnDefinitions_sex;
    public static String ReconciliationColumnDefinitions_socialSecurity;
    public static String ReconciliationColumnDefinitions_address;
    public static String ReconciliationColumnDefinitions_allPatientIDs;

    public static String ReconciliationController_4;
    public static String ReconciliationController_5;
    public static String ReconciliationController_6;
    public static String ReconciliationController_7;
    public static String ReconciliationController_8;
    public static String ReconciliationController_9;
    public static String ReconciliationController_10;

    public static String ReconciliationFilters_birthDate;
    public static String ReconciliationFilters_firstName;
    public static String ReconciliationFilters_lastName;
    public static String ReconciliationFilters_ideographicName;
    public static String ReconciliationFilters_sex;
    public static String ReconciliationFilters_socialSecurity;
    public static String ReconciliationFilters_allPatientIDs;

    public static String SearchForPatientController_searchPatients;

    /**
     * Label format strings, typically filled through a formatter at the point of use rather than
     * shown as they stand.
     */
    public static String Patient_ID_Config_Label_Format;

    public static String Patient_ID_No_Label_Config_Label_Format;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * No instances are needed: NLS writes the static fields directly, and callers read them as
     * Messages.fieldName.
     */
    private Messages() {
    }
}
