/*
 * Stand-in for the host platform's requested procedure (domainmodel.ris): a study of an order, with its patient
 * (through the order), procedure definition, dates, archive and image details, reports, tasks, attachments and
 * marks (baseline, image lifecycle), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import java.util.List;
import java.util.Optional;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.pacs.data.export.tce.TeachingFile;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportStudy;

public class RequestedProcedure extends ClientDomainObject implements IAttachmentOwner {

	private static final long serialVersionUID = 1L;

	/** Image lifecycle action of a study protected from deletion. */
	public static final String ILM_PROTECT = "PROTECT";

	public RequestedProcedure() {
		super(typeOf(RequestedProcedure.class));
	}

	public String getStudyUID() {
		return getString("studyUID");
	}

	/** The unique id of the study (its study instance UID). */
	public String getUid() {
		return getStudyUID();
	}

	public ServiceRequest getServiceRequest() {
		return value("serviceRequest");
	}

	/** The patient of the study's order. */
	public Patient getPatient() {
		ServiceRequest order = getServiceRequest();
		return order == null ? null : order.getPatient();
	}

	public ProcedureDefinition getProcedureDefinition() {
		return value("procedureDefinition");
	}

	public String getProcedureDefinitionName() {
		ProcedureDefinition definition = getProcedureDefinition();
		return definition == null ? null : definition.getName();
	}

	public String getProcedureDefinitionCode() {
		ProcedureDefinition definition = getProcedureDefinition();
		return definition == null ? null : definition.getCode();
	}

	public String getProcedureLevelAccessionNumber() {
		return getString("accessionNumber");
	}

	/** The scheduled date and time of the study. */
	public Timestamp getDateTime() {
		return value("dateTime");
	}

	public Timestamp getDatePerformed() {
		return value("datePerformed");
	}

	@SuppressWarnings("unchecked")
	public List<ModalityType> getModalityTypes() {
		return getList("modalityTypes");
	}

	public boolean isExternal() {
		return getBoolean("external");
	}

	public boolean isDicomBased() {
		return getBoolean("dicomBased");
	}

	public boolean isMasterStudy() {
		return getBoolean("masterStudy");
	}

	public boolean isVerified() {
		return getBoolean("verified");
	}

	public boolean isVerificationFailed() {
		return getBoolean("verificationFailed");
	}

	/** Code of the archive (AE) that holds the study's images. */
	public String getAeCode() {
		return getString("aeCode");
	}

	public String getAeTitle() {
		return getString("aeTitle");
	}

	public void setAeTitle(String aeTitle) {
		set("aeTitle", aeTitle);
	}

	public String getRemoteAETitle() {
		return getString("remoteAETitle");
	}

	/** The archive location of the study's images. */
	public String getLocation() {
		return getString("location");
	}

	public void setLocation(String location) {
		set("location", location);
	}

	public SearchLocation getSearchLocation() {
		return value("searchLocation");
	}

	public void setSearchLocation(SearchLocation searchLocation) {
		set("searchLocation", searchLocation);
	}

	/** Details of the image archive: series, instances, counts. */
	public Study getPacsStudyDetails() {
		return value("pacsStudyDetails");
	}

	public String getNumberOfInstancesString() {
		Study study = getPacsStudyDetails();
		return study == null ? null : String.valueOf(study.getNumberOfImages());
	}

	public String getNumberOfSeriesString() {
		Study study = getPacsStudyDetails();
		return study == null ? null : String.valueOf(study.getPacsSeriesDetails().size());
	}

	public DownloadSpeedDetails getDownloadSpeedDetails() {
		DownloadSpeedDetails details = value("downloadSpeedDetails");
		return details != null ? details : new DownloadSpeedDetails();
	}

	public boolean areImagesAtNearestNode() {
		return getDownloadSpeedDetails().areImagesAtNearestNode();
	}

	/** The measured download speed of the study's images in bytes per second; null when not measured. */
	public Double calculateDownloadSpeed() {
		return getDownloadSpeedDetails().getBytesPerSecond();
	}

	/** Source data of an external study (the archive's study info), if any. */
	public Object getAttributes() {
		return get("attributes");
	}

	public TeachingFile getTeachingFile() {
		return value("teachingFile");
	}

	@SuppressWarnings("unchecked")
	public List<ReportStudy> getReportStudies() {
		return getList("agilityReportStudies");
	}

	public boolean hasReports() {
		return getReportStudies().stream().anyMatch(rs -> rs.getReport() != null);
	}

	/** The report of the study (the first one linked). */
	public Optional<ReportResult> getMainReport() {
		return getReportStudies().stream().map(ReportStudy::getReport).filter(r -> r != null).findFirst();
	}

	/** A report in progress (not signed off yet) of the study, or null. */
	public ReportResult getIntermediateReport() {
		List<ReportStudy> studies = getList("intermediateReportStudies");
		return studies.stream().map(ReportStudy::getReport).filter(r -> r != null).findFirst().orElse(null);
	}

	public ReportInfo getReportInfo() {
		return new ReportInfo(getReportStudies());
	}

	public ProcedurePlan getProcedurePlan() {
		return value("procedurePlan");
	}

	public ListModel<RequestedProcedureScheduledProcedureStepLink> getScheduledProcedureStepLinks() {
		return getListModel("scheduledProcedureStepLinks");
	}

	public ListModel<RequestedProcedurePerformedProcedureStepLink> getPerformedProcedureStepLinks() {
		return getListModel("performedProcedureStepLinks");
	}

	public ListModel<Attachment> getAttachments() {
		return getListModel("attachments");
	}

	public BaselineDetails getBaselineDetails() {
		return value("baselineDetails");
	}

	public void setBaselineDetails(BaselineDetails details) {
		set("baselineDetails", details);
	}

	@SuppressWarnings("unchecked")
	public List<RequestedProcedureILMDetails> getILMDetails() {
		return getList("rpILMDetails");
	}

	public void setILMDetails(List<RequestedProcedureILMDetails> details) {
		set("rpILMDetails", details);
	}

	/** The image lifecycle entry that protects the study, or null. */
	public RequestedProcedureILMDetails getILMDetailsProtectStudy() {
		return getILMDetails().stream().filter(d -> ILM_PROTECT.equals(d.getAction())).findFirst().orElse(null);
	}

	public DisplayStatus getDisplayStatus() {
		return value("displayStatus");
	}

	public void setDisplayStatus(DisplayStatus status) {
		set("displayStatus", status);
	}
}
