/* Stand-in for the host platform's study handed to the image area: where it is, whose it is and how to show it. */
package com.renvorio.hap.cyclelist.loading;

import com.renvorio.hap.cyclelist.data.DownloadSpeed;

import java.util.Collections;
import java.util.Date;
import java.util.Set;

public class StudyData {

	private final PatientData patient;
	private final String uid;
	private final String location;
	private String seriesUID;
	private String instanceUID;
	private boolean relevant;
	private boolean reportAvailable;
	private boolean active;
	private boolean imagesAtNearestNode;
	private DownloadSpeed downloadSpeed;
	private Set<String> modalityTypeDicomCodes = Collections.emptySet();
	private Set<String> acquisitionStationCodes = Collections.emptySet();
	private Date studyDateTime;
	private String primaryBodyPartCode;
	private ProcedureDefinitionData procedureDefinition;
	private StudySource studySource;
	private String aeTitle;
	private String providerCode;
	private Long requestedProcedureId;

	public StudyData(PatientData patient, String uid, String location) {
		this.patient = patient;
		this.uid = uid;
		this.location = location;
	}

	public PatientData getPatient() {
		return patient;
	}

	public String getUid() {
		return uid;
	}

	public String getLocation() {
		return location;
	}

	public void setSeriesUID(String seriesUID) {
		this.seriesUID = seriesUID;
	}

	public String getInstanceUID() {
		return instanceUID;
	}

	public void setInstanceUID(String instanceUID) {
		this.instanceUID = instanceUID;
	}

	public boolean isRelevant() {
		return relevant;
	}

	public void setRelevant(boolean relevant) {
		this.relevant = relevant;
	}

	public void setReportAvailable(boolean reportAvailable) {
		this.reportAvailable = reportAvailable;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean areImagesAtNearestNode() {
		return imagesAtNearestNode;
	}

	public void setImagesAtNearestNode(boolean imagesAtNearestNode) {
		this.imagesAtNearestNode = imagesAtNearestNode;
	}

	public DownloadSpeed getDownloadSpeed() {
		return downloadSpeed;
	}

	public void setDownloadSpeed(DownloadSpeed downloadSpeed) {
		this.downloadSpeed = downloadSpeed;
	}

	public void setModalityTypeDicomCodes(Set<String> modalityTypeDicomCodes) {
		this.modalityTypeDicomCodes = modalityTypeDicomCodes;
	}

	public Set<String> getAcquisitionStationCodes() {
		return acquisitionStationCodes;
	}

	public void setAcquisitionStationCodes(Set<String> acquisitionStationCodes) {
		this.acquisitionStationCodes = acquisitionStationCodes;
	}

	public void setStudyDateTime(Date studyDateTime) {
		this.studyDateTime = studyDateTime;
	}

	public void setPrimaryBodyPartCode(String primaryBodyPartCode) {
		this.primaryBodyPartCode = primaryBodyPartCode;
	}

	public ProcedureDefinitionData getProcedureDefinition() {
		return procedureDefinition;
	}

	public void setProcedureDefinition(ProcedureDefinitionData procedureDefinition) {
		this.procedureDefinition = procedureDefinition;
	}

	public void setStudySource(StudySource studySource) {
		this.studySource = studySource;
	}

	/** Whether the study's images are on this site's own archive. */
	public boolean isLocal() {
		return studySource == StudySource.SYSTEM || studySource == StudySource.LOCAL;
	}

	public String getAeTitle() {
		return aeTitle;
	}

	public void setAeTitle(String aeTitle) {
		this.aeTitle = aeTitle;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	public Long getRequestedProcedureId() {
		return requestedProcedureId;
	}

	public void setRequestedProcedureId(Long requestedProcedureId) {
		this.requestedProcedureId = requestedProcedureId;
	}

	@Override
	public String toString() {
		return "study " + uid + (seriesUID != null ? "/" + seriesUID : "") + (instanceUID != null ? "/" + instanceUID : "")
				+ " source=" + studySource + " active=" + active + " relevant=" + relevant + " speed=" + downloadSpeed;
	}
}
