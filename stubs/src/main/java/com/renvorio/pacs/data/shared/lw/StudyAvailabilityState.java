/* Stand-in for the PACS client's study availability state in the clinical context (how much of a study is loaded). */
package com.renvorio.pacs.data.shared.lw;

public enum StudyAvailabilityState {
	HEADER_PARTIAL,
	HEADER_COMPLETE
}
