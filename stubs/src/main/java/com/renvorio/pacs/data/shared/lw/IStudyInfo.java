/* Stand-in for the PACS client's lightweight study info (a study found in a PACS archive). */
package com.renvorio.pacs.data.shared.lw;

public interface IStudyInfo {

	/** The DICOM instance availability of a study. */
	enum Availability {
		ONLINE, NEARLINE, OFFLINE, UNAVAILABLE;

		/** The value as DICOM writes it (attribute Instance Availability). */
		public String dicom() {
			return name();
		}
	}

	String getStudyUID();

	IPatientInfo getPatient();

	Availability getAvailability();
}
