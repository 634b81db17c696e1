/* Stand-in for the host platform's generated type information of "ServiceRequest": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.agility.common.typeinfo.ProfessionalTypeInfo;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;
import org.dcm4chee.archive.entity.typeinfo.PatientTypeInfo;

public class ServiceRequestTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("ServiceRequest");
		public static final String OPTIMISTICLOCK = "optimisticLock";
		public static final String ORIGINALPATIENTID = "originalPatientID";
		public static final String PATIENT = "patient";
		public static final String REQUESTINGDEPARTMENT = "requestingDepartment";
		public static final String REQUESTINGPHYSICIAN = "requestingPhysician";

		private MetaData() {
		}
	}

	public ServiceRequestTypeInfo() {
	}

	public ServiceRequestTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ServiceRequestTypeInfo addOriginalPatientID() {
		addPath(MetaData.ORIGINALPATIENTID);
		return this;
	}

	public PatientTypeInfo addPatient() {
		return new PatientTypeInfo(this, MetaData.PATIENT);
	}

	public DepartmentTypeInfo addRequestingDepartment() {
		return new DepartmentTypeInfo(this, MetaData.REQUESTINGDEPARTMENT);
	}

	public ProfessionalTypeInfo addRequestingPhysician() {
		return new ProfessionalTypeInfo(this, MetaData.REQUESTINGPHYSICIAN);
	}
}
