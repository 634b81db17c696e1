/*
 * Lists the single patient filters, each pairing a localised label from Messages with the code of
 * the field it filters on.
 */
package com.renvorio.ris.client.studylist.lta.added.searchscreen;

public enum ComparisonStudySearchFilter{
	PID(Messages.ComparisonStudySearchFilter_0, "PatientID"), 
	BirthDate(Messages.ComparisonStudySearchFilter_1, "PatientBirthDate"), 
	Sex(Messages.ComparisonStudySearchFilter_2, "PatientSex"), 
	/**
	 * FirstName and LastName share the PatientName code, and PID and PID_WITHOUT_ISSUE share
	 * PatientID, so the code alone does not tell these filters apart.
	 */
	FirstName(Messages.ComparisonStudySearchFilter_3, "PatientName"), 
	LastName(Messages.ComparisonStudySearchFilter_4, "PatientName"), 
	PID_WITHOUT_ISSUE(Messages.ComparisonStudySearchFilter_5, "PatientID")
	;
	
	private final String localisedName;
	private final String filterCode;

	ComparisonStudySearchFilter(String localisedName, String filterCode) {
		this.localisedName = localisedName;
		this.filterCode = filterCode;
		
	}
	
	public String getLocalisedName() {
		return localisedName;
	}
	
	public String getFilterCode() {
		return filterCode;
	}
}
