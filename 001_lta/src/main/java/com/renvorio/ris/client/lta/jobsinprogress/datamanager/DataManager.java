/*
 * Loads requested procedures for a set of study UIDs through the platform's requested-procedure
 * service, which is looked up once and cached in a static field. The type info built on each call
 * names the related objects to load with each procedure.
 */
package com.renvorio.ris.client.lta.jobsinprogress.datamanager;

import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.services.IRequestedProcedureService;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

import java.util.List;

public class DataManager {

	/**
	 * Null until the first getRequestedProcedureService call fills it.
	 */
	private static IRequestedProcedureService rpService = null;

	public static IRequestedProcedureService getRequestedProcedureService() {
		if (rpService == null) {
			rpService = JRisPlatform.getPlatform().getService(IRequestedProcedureService.class);
		}
		return rpService;
	}

	/**
	 * select the RequestedProcedures of the given studies
	 */
	public static List<RequestedProcedure> getRequestedProcedureByStudyUids(List<String> studyUids) {
		// Requests the procedure definition and, under the service request's patient, the
		// identifier types and issuers of all ids, the default identity code, the name and the
		// maiden name.
		RequestedProcedureTypeInfo typeInfo = new RequestedProcedureTypeInfo();
		typeInfo.addProcedureDefinition();
		typeInfo.addServiceRequest().addPatient();
		typeInfo.addServiceRequest().addPatient().addAllIds().addIdentifierType();
		typeInfo.addServiceRequest().addPatient().addAllIds().addIssuer();
		typeInfo.addServiceRequest().addPatient().addDefaultIdentityCode();
		typeInfo.addServiceRequest().addPatient().addPatientName();
		typeInfo.addServiceRequest().addPatient().addMaidenName();

		// The type info is sent in its string form; the snapshot's root objects are returned as
		// the procedure list.
		Snapshot snapshot = getRequestedProcedureService().getRequestedProceduresForStudies(studyUids, typeInfo.toString());
		return DataAccessService.getRootObjects(snapshot);
	}

}
