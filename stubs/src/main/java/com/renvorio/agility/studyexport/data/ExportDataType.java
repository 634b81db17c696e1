/* Stand-in for the study export's kinds of exported data. */
package com.renvorio.agility.studyexport.data;

public enum ExportDataType {
	REQUESTEDPROCEDURE
}
