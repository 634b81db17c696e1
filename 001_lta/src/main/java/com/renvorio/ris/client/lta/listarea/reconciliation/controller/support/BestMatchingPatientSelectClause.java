/*
 * Builds a patient select-clause string once, when the class is initialised, and hands that same
 * string to every caller.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.controller.support;

import org.dcm4chee.archive.entity.typeinfo.PatientTypeInfo;

// Static class to create once the select clause string used to retrieve the selected "bestMatching" patient details
public class BestMatchingPatientSelectClause {
    private static final String PATIENT_SELECT_CLAUSE;
    
    static {
        // All calls work on one PatientTypeInfo and only its final toString() is kept, so adding
        // or removing a call here changes the clause every caller receives.
        PatientTypeInfo rpti = new PatientTypeInfo();
        rpti.addPatientName();
        rpti.addMaidenName();
        rpti.addAllIds().addIdentifierType();
        rpti.addAllIds().addIssuer();
        rpti.addDefaultIdentityCode().addIdentifierType();
        rpti.addDefaultIdentityCode().addIssuer();
        rpti.addCommunicationChannels();
        rpti.addCommunicationChannels().addMunicipality();
        rpti.addCommunicationChannels().addCountry();
        rpti.addCommunicationChannels().addCountry().addLocalisedName ();
        rpti.addAddressInfo().addDefaultPostalAddress().addCountry().addLocalisableName ();
        rpti.addAddressInfo().addDefaultPostalAddress().addMunicipality();
        
        // Assigned exactly once in this static block, which the JVM runs before the class is first
        // used, so the getter always returns the value built here.
        PATIENT_SELECT_CLAUSE = rpti.toString();
    }
    
    public static String getBestMatchingPatientSelectClause() {
        return PATIENT_SELECT_CLAUSE;
    }
}
