package com.renvorio.ris.client.lta.textarea.dataloading.loader;

import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

/**
 * What the image area loads of a study.
 */
public final class ImageAreaDataLoader {

	/** The select clause of the studies handed to the image area. */
	public static final String SELECT_CLAUSE = createSelectClause();

	private ImageAreaDataLoader() {
	}

	private static String createSelectClause() {
		RequestedProcedureTypeInfo typeInfo = new RequestedProcedureTypeInfo();
		typeInfo.addServiceRequest().addPatient().addPatientName();
		typeInfo.addServiceRequest().addPatient().addDefaultIdentityCode();
		typeInfo.addProcedureDefinition();
		typeInfo.addPacsStudyDetails();
		typeInfo.addSearchLocation();
		typeInfo.addModalityTypes();
		return typeInfo.toString();
	}
}
