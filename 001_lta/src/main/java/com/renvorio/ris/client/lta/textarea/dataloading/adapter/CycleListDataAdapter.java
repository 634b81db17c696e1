package com.renvorio.ris.client.lta.textarea.dataloading.adapter;

import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequest;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.Collections;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Makes the patient data that the cycle list and the patient banner show for a task, a study or a
 * patient, and names the fields that the lists must load for it. As adapter factory it adapts
 * tasks and studies to CycleListData.
 */
public class CycleListDataAdapter implements IAdapterFactory {

	private static final Class<?>[] ADAPTERS = { CycleListData.class };

	/** The patient data of the study's patient. */
	public static CycleListData extract(RequestedProcedure study) {
		if (study == null) {
			return new CycleListData();
		}
		return extractPatient(study.getPatient(), study.getServiceRequest());
	}

	/** The patient data of the patient of the task's first study. */
	public static CycleListData extract(TaskInstance task) {
		if (task == null || task.getRequestedProcedures() == null || task.getRequestedProcedures().isEmpty()) {
			return new CycleListData();
		}
		return extract(task.getRequestedProcedures().iterator().next());
	}

	/**
	 * The patient data of the patient; the order (may be null) is the one through which the patient
	 * is shown.
	 */
	public static CycleListData extractPatient(Patient patient, ServiceRequest serviceRequest) {
		CycleListData data = new CycleListData();
		if (patient == null) {
			return data;
		}
		data.setPatientName(FormatUtility.getDisplayName(patient));
		if (patient.getDateOfBirth() != null) {
			data.setDateOfBirth(patient.getDateOfBirth().getJDKDate());
		}
		data.setAge(patient.getAgeString());
		data.setGender(patient.getGender() == null ? null : patient.getGender().name());
		if (patient.getActiveIdWithDefaultIssuer() != null) {
			String code = patient.getActiveIdWithDefaultIssuer().getCode();
			data.setPatientIdValue(code);
			data.setIdentityCodes(code == null ? Collections.emptyList() : Collections.singletonList(code));
		}
		return data;
	}

	/** Adds the task fields the cycle list data is made of. */
	public static void addExtraTaskSelectClause(RisTaskInstanceTypeInfo taskTypeInfo) {
		addExtraRequestedProcedureSelectClause(taskTypeInfo.addRequestedProcedures());
	}

	/** Adds the study fields the cycle list data is made of. */
	public static void addExtraRequestedProcedureSelectClause(RequestedProcedureTypeInfo requestedProcedureTypeInfo) {
		requestedProcedureTypeInfo.addServiceRequest().addPatient().addPatientName();
		requestedProcedureTypeInfo.addServiceRequest().addPatient().addMaidenName();
		requestedProcedureTypeInfo.addServiceRequest().addPatient().addDefaultIdentityCode();
		requestedProcedureTypeInfo.addServiceRequest().addPatient().addAllIds();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		if (!CycleListData.class.equals(adapterType)) {
			return null;
		}
		if (adaptableObject instanceof TaskInstance) {
			return (T) extract((TaskInstance) adaptableObject);
		}
		if (adaptableObject instanceof RequestedProcedure) {
			return (T) extract((RequestedProcedure) adaptableObject);
		}
		if (adaptableObject instanceof Patient) {
			return (T) extractPatient((Patient) adaptableObject, null);
		}
		return null;
	}

	@Override
	public Class<?>[] getAdapterList() {
		return ADAPTERS;
	}
}
