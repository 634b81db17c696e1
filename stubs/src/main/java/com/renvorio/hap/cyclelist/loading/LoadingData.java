/* Stand-in for the host platform's description of what the image area is to load: patients, studies and how to show them. */
package com.renvorio.hap.cyclelist.loading;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LoadingData {

	private final Set<PatientData> patients = new LinkedHashSet<>();
	private final List<StudyData> studies = new ArrayList<>();
	private DisplayStrategy displayStrategy;
	private StudyData selectedStudy;
	private Object relevantStudiesSnapshot;
	private String workstationGroupCode;
	private Integer sourceWindowNumber;

	public Set<PatientData> getPatients() {
		return patients;
	}

	public void addPatient(PatientData patient) {
		patients.add(patient);
	}

	public List<StudyData> getStudies() {
		return studies;
	}

	public void addStudy(StudyData study) {
		studies.add(study);
	}

	public DisplayStrategy getDisplayStrategy() {
		return displayStrategy;
	}

	public void setDisplayStrategy(DisplayStrategy displayStrategy) {
		this.displayStrategy = displayStrategy;
	}

	public StudyData getSelectedStudy() {
		return selectedStudy;
	}

	public void setSelectedStudy(StudyData selectedStudy) {
		this.selectedStudy = selectedStudy;
	}

	public Object getRelevantStudiesSnapshot() {
		return relevantStudiesSnapshot;
	}

	/** The data snapshot the relevant studies were read from. */
	public void setRelevantStudiesSnapshot(Object relevantStudiesSnapshot) {
		this.relevantStudiesSnapshot = relevantStudiesSnapshot;
	}

	public void setWorkstationGroupCode(String workstationGroupCode) {
		this.workstationGroupCode = workstationGroupCode;
	}

	public Integer getSourceWindowNumber() {
		return sourceWindowNumber;
	}

	/** The image area window (screen) the loading was asked from. */
	public void setSourceWindowNumber(Integer sourceWindowNumber) {
		this.sourceWindowNumber = sourceWindowNumber;
	}

	@Override
	public String toString() {
		return "LoadingData[strategy=" + displayStrategy + ", patients=" + patients + ", studies=" + studies
				+ ", selected=" + (selectedStudy == null ? null : selectedStudy.getUid()) + ", workstationGroup=" + workstationGroupCode + "]";
	}
}
