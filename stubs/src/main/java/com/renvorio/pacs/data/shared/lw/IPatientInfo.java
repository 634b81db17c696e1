/* Stand-in for the PACS client's lightweight patient info: a patient with the study it was found with. */
package com.renvorio.pacs.data.shared.lw;

public interface IPatientInfo {

	boolean isDisposed();

	IStudyInfo getStudy();
}
