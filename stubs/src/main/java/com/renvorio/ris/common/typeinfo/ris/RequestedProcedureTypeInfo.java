/* Stand-in for the host platform's generated type information of "RequestedProcedure": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.agility.common.typeinfo.ProfessionalTypeInfo;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

public class RequestedProcedureTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("RequestedProcedure");
		public static final String AGILITYREPORTSTUDIES = "agilityReportStudies";
		public static final String ATTACHMENTS = "attachments";
		public static final String BASELINEDETAILS = "baselineDetails";
		public static final String BILLINGCODES = "billingCodes";
		public static final String DEPARTMENT = "department";
		public static final String DOWNLOADSPEEDDETAILS = "downloadSpeedDetails";
		public static final String ILMDETAILS = "rpILMDetails";
		public static final String INTERMEDIATEREPORTSTUDIES = "intermediateReportStudies";
		public static final String LABELEDOBJECTS = "labeledObjects";
		public static final String MODALITYTYPES = "modalityTypes";
		public static final String ORIGINALPROCEDURECODE = "originalProcedureCode";
		public static final String PACSSTUDYDETAILS = "pacsStudyDetails";
		public static final String PERFORMEDPROCEDURESTEPLINKS = "performedProcedureStepLinks";
		public static final String PERFORMINGPHYSICIAN = "performingPhysician";
		public static final String PRIMARYKEY = "primaryKey";
		public static final String PROCEDUREDEFINITION = "procedureDefinition";
		public static final String PROCEDUREPLAN = "procedurePlan";
		public static final String REPORTINFO = "reportInfo";
		public static final String RPILMDETAILS = "rpILMDetails";
		public static final String SCHEDULEDPROCEDURESTEPLINKS = "scheduledProcedureStepLinks";
		public static final String SEARCHLOCATION = "searchLocation";
		public static final String SERVICEREQUEST = "serviceRequest";
		public static final String STUDYUID = "studyUID";
		public static final String TASKINSTANCES = "taskInstances";
		public static final String USERDECISIONS = "userDecisions";

		private MetaData() {
		}
	}

	public RequestedProcedureTypeInfo() {
	}

	public RequestedProcedureTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ReportStudyTypeInfo addAgilityReportStudies() {
		return new ReportStudyTypeInfo(this, MetaData.AGILITYREPORTSTUDIES);
	}

	public RequestedProcedureTypeInfo addAttachments(RequestedProcedureAttachmentTypeInfo attachments) {
		addPath(MetaData.ATTACHMENTS, attachments);
		return this;
	}

	public BaselineDetailsTypeInfo addBaselineDetails() {
		return new BaselineDetailsTypeInfo(this, MetaData.BASELINEDETAILS);
	}

	public BillingCodeTypeInfo addBillingCodes() {
		return new BillingCodeTypeInfo(this, MetaData.BILLINGCODES);
	}

	public DepartmentTypeInfo addDepartment() {
		return new DepartmentTypeInfo(this, MetaData.DEPARTMENT);
	}

	public RequestedProcedureTypeInfo addDownloadSpeedDetails() {
		addPath(MetaData.DOWNLOADSPEEDDETAILS);
		return this;
	}

	public ReportStudyTypeInfo addIntermediateReportStudies() {
		return new ReportStudyTypeInfo(this, MetaData.INTERMEDIATEREPORTSTUDIES);
	}

	public LabeledObjectTypeInfo addLabeledObjects() {
		return new LabeledObjectTypeInfo(this, MetaData.LABELEDOBJECTS);
	}

	public ModalityTypeTypeInfo addModalityTypes() {
		return new ModalityTypeTypeInfo(this, MetaData.MODALITYTYPES);
	}

	public RequestedProcedureTypeInfo addOriginalProcedureCode() {
		addPath(MetaData.ORIGINALPROCEDURECODE);
		return this;
	}

	public PacsStudyDetailsTypeInfo addPacsStudyDetails() {
		return new PacsStudyDetailsTypeInfo(this, MetaData.PACSSTUDYDETAILS);
	}

	public PerformedProcedureStepLinkTypeInfo addPerformedProcedureStepLinks() {
		return new PerformedProcedureStepLinkTypeInfo(this, MetaData.PERFORMEDPROCEDURESTEPLINKS);
	}

	public ProfessionalTypeInfo addPerformingPhysician() {
		return new ProfessionalTypeInfo(this, MetaData.PERFORMINGPHYSICIAN);
	}

	public ProcedureDefinitionTypeInfo addProcedureDefinition() {
		return new ProcedureDefinitionTypeInfo(this, MetaData.PROCEDUREDEFINITION);
	}

	public ProcedurePlanTypeInfo addProcedurePlan() {
		return new ProcedurePlanTypeInfo(this, MetaData.PROCEDUREPLAN);
	}

	public RequestedProcedureTypeInfo addReportInfo() {
		addPath(MetaData.REPORTINFO);
		return this;
	}

	public RequestedProcedureILMDetailsTypeInfo addRpILMDetails() {
		return new RequestedProcedureILMDetailsTypeInfo(this, MetaData.RPILMDETAILS);
	}

	public ScheduledProcedureStepLinkTypeInfo addScheduledProcedureStepLinks() {
		return new ScheduledProcedureStepLinkTypeInfo(this, MetaData.SCHEDULEDPROCEDURESTEPLINKS);
	}

	public SearchLocationTypeInfo addSearchLocation() {
		return new SearchLocationTypeInfo(this, MetaData.SEARCHLOCATION);
	}

	public ServiceRequestTypeInfo addServiceRequest() {
		return new ServiceRequestTypeInfo(this, MetaData.SERVICEREQUEST);
	}

	public RisTaskInstanceTypeInfo addTaskInstances() {
		return new RisTaskInstanceTypeInfo(this, MetaData.TASKINSTANCES);
	}

	public RequestedProcedureTypeInfo addTaskInstances(RisTaskInstanceTypeInfo taskInstances) {
		addPath(MetaData.TASKINSTANCES, taskInstances);
		return this;
	}

	public RequestedProcedureTypeInfo addUserDecisions() {
		addPath(MetaData.USERDECISIONS);
		return this;
	}
}
