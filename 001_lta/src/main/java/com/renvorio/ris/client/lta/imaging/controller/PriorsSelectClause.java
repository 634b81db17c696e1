/*
 * Builds, once when the class loads, the select clause string naming which data is fetched with
 * requested procedures for priors, and returns that same string on every call. The static block
 * walks a requested procedure type info. It adds paths to reports, attachments, procedure
 * definitions, patient identities, physicians, task instances, billing codes and report severity,
 * then serializes the result with toString.
 */
package com.renvorio.ris.client.lta.imaging.controller;

import com.renvorio.ris.client.platform.ui.cycling.IRequestedProcedureSelectClausePublisher;
import com.renvorio.ris.client.workflow.ui.actions.AttachmentProperties;
import com.renvorio.ris.common.selectclause.ReportSeveritySelectClause;
import com.renvorio.ris.common.typeinfo.ris.AttachmentTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

public class PriorsSelectClause implements IRequestedProcedureSelectClausePublisher
{
	private static final String PRIORS_SELECTCLAUSE;
	
	static
	{
		RequestedProcedureTypeInfo info = new RequestedProcedureTypeInfo();
		info.addUserDecisions();
		info.addReportInfo();

        // Attachment fields come from the shared attachment properties clause and are converted to
        // the requested procedure form before being added.
        AttachmentTypeInfo ati = AttachmentProperties.getSelectClausePart();
        info.addAttachments(ati.asRequestedProcedureAttachmentTypeInfo());
		
		info.addProcedureDefinition().addBodyParts().addLocalisedName();
		info.addProcedureDefinition().addPrimaryBodyPart().addLocalisedName();
		info.addProcedureDefinition().addConfigLabel();
		info.addDepartment().addFacility();
		info.addServiceRequest().addPatient().addPatientName();
		info.addServiceRequest().addPatient().addMaidenName();
		info.addServiceRequest().addPatient().addAllIds();
		// Issuers of all patient IDs, and of the default identity code below, are requested so the
		// assigning authority of each ID can be read.
		info.addServiceRequest().addPatient().addAllIds().addIssuer();
		// Add default identity code to the select clause
		info.addServiceRequest().addPatient().addDefaultIdentityCode().addIssuer(); 
		info.addServiceRequest().addPatient().addDefaultIdentityCode().addIdentifierType();
		info.addServiceRequest().addRequestingPhysician();
		info.addServiceRequest().addRequestingPhysician().addName();
		info.addServiceRequest().addRequestingPhysician().addMaidenName();
		info.addPerformingPhysician().addName();
		info.addPerformingPhysician().addMaidenName();
		info.addDownloadSpeedDetails();
		info.addPacsStudyDetails().addSeries();
		info.addModalityTypes().addLocalisedName();
		info.addBaselineDetails().addUser().addPerson().addName();
		info.addBaselineDetails().addUser().addPerson().addMaidenName();
		info.addScheduledProcedureStepLinks().addScheduledProcedureStep();
		info.addTaskInstances().addTaskType().addActivity();
		info.addTaskInstances().addUserDecisions();	
		info.addTaskInstances().addActivityContext();
		info.addTaskInstances().addPerformer().addUser().addPerson().addName();
		info.addTaskInstances().addPerformer().addUser().addPerson().addMaidenName();
		info.addTaskInstances().addResponsibles();
		info.addTaskInstances().addExcludedResponsibles();
		info.addTaskInstances().addRequestedProcedures().addServiceRequest();
		info.addTaskInstances().addRequestedProcedures().addPacsStudyDetails();
		info.addTaskInstances().addActionLogInfo();
		info.addBillingCodes().addCodingCode().addLocalisableName();
		info.addBillingCodes().addCodingCode().addLocalisedName();
		info.addBillingCodes().addModifiers();
		info.addRpILMDetails();
		info.addPerformedProcedureStepLinks().addPerformedProcedureStep().addModality();
		// Severity fields are appended through the shared report severity clause under the report
		// of both the agility and the intermediate report studies.
		ReportSeveritySelectClause.append(info.addAgilityReportStudies().addReport());
		ReportSeveritySelectClause.append(info.addIntermediateReportStudies().addReport());
		
		// Serializing here means each call to getRequestedProcedureSelectClause returns the same
		// prebuilt string without rebuilding the type info.
		PRIORS_SELECTCLAUSE = info.toString();
	}

	@Override
	public String getRequestedProcedureSelectClause()
	{
		return PRIORS_SELECTCLAUSE;
	}
}
