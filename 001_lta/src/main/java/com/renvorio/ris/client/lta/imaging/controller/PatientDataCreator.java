/*
 * Turns domain patients into cycle list patient data: one identity per active patient ID, plus a
 * display name and a primary flag. The primary flag is either passed in directly or derived by
 * matching the patient's identities against the primary patient.
 */
package com.renvorio.ris.client.lta.imaging.controller;

import com.renvorio.hap.cyclelist.data.PatientIdentity;
import com.renvorio.hap.cyclelist.loading.LoadingData;
import com.renvorio.hap.cyclelist.loading.PatientData;
import com.renvorio.ris.client.domainmodel.core.Issuer;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.person.PatientID;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

class PatientDataCreator
{
	/**
	 * Returns null, and adds nothing to the loading data, when the primary patient is null or has
	 * no active IDs.
	 */
	PatientData getPrimaryPatientData(Patient primaryPatient, LoadingData loadingData)
	{
		PatientData primaryPatientData = null;
		if (primaryPatient != null)
		{
			primaryPatientData = createPatientData(primaryPatient, true);
			if (primaryPatientData != null)
				loadingData.addPatient(primaryPatientData);
		}
		
		return primaryPatientData;
	}
	
	PatientData createPatientData(Patient patient, Patient primaryPatient)
	{
		return createPatientData(patient, patient.hasMatchingIdentities(primaryPatient));
	}
	
	/**
	 * The default flag is set by reference comparison against the patient's active ID with the
	 * default issuer, so only that exact object is marked. An ID without an assigning authority
	 * gets a null authority code.
	 */
	PatientData createPatientData(Patient patient, boolean isPrimary)
	{
        if (patient == null || patient.getActiveIds() == null || patient.getActiveIds().isEmpty())
            return null;

        Set<PatientIdentity> patientIdentifications = new HashSet<>(patient.getActiveIds().size());
        PatientID defaultIdentityCode = patient.getActiveIdWithDefaultIssuer();
        for (PatientID identityCode : patient.getActiveIds())
        {
            patientIdentifications.add(new PatientIdentity(
                    identityCode.getCode(),
                    identityCode.getAssigningAuthority() != null ? identityCode.getAssigningAuthority().getCode() : null,
                    identityCode == defaultIdentityCode));
        }
        return new PatientData(patientIdentifications, getDisplayName(patient), isPrimary);
    }
	
    protected String getDisplayName(Patient patient)
    {
    	return FormatUtility.getDisplayName(patient);
    }
    
    /**
     * Unlike the loop above, this marks an identity as default by comparing values: the code and
     * the assigning authority code must both equal the default ID's.
     */
    PatientIdentity createPatientIdentity(PatientID defaultId, PatientID patientId)
    {
    	String assigningAuthorityCode = getAssigningAuthority(patientId).map(Issuer::getCode).orElse(null);
    	return new PatientIdentity(patientId.getCode(), assigningAuthorityCode, isDefaultId(defaultId, patientId, assigningAuthorityCode));
    }

	private Optional<Issuer> getAssigningAuthority(PatientID patientId)
	{
		return Optional.ofNullable(patientId.getAssigningAuthority());
	}

	/**
	 * False when there is no default ID or either side lacks an assigning authority. For example,
	 * code 123 with issuer A matches a default of 123 with issuer A, but not one with issuer B.
	 */
	private boolean isDefaultId(PatientID defaultId, PatientID patientId, String assigningAuthorityCode)
	{
		if (defaultId == null)
			return false;
		
		if (assigningAuthorityCode == null)
			return false;
		
		Issuer defaultIdAssigningAuthority = defaultId.getAssigningAuthority();
		if (defaultIdAssigningAuthority == null)
			return false;
		
		return patientId.getCode().equals(defaultId.getCode()) && assigningAuthorityCode.equals(defaultIdAssigningAuthority.getCode());
	}
}
