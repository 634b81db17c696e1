/*
 * Stand-in for the host platform's prefetch study adapter (workflow.prefetch.queue): the select clause parts the
 * image prefetch needs of tasks and of studies.
 */
package com.renvorio.ris.client.workflow.prefetch.queue;

public final class PrefetchStudyAdapter {

	private static final String STUDY_PARTS = "studyUID,aeCode,aeTitle,location,downloadSpeedDetails,pacsStudyDetails";

	private PrefetchStudyAdapter() {
	}

	public static String getExtraTaskSelectClause() {
		StringBuilder sb = new StringBuilder();
		for (String part : STUDY_PARTS.split(",")) {
			sb.append(sb.length() == 0 ? "" : ",").append("requestedProcedures.").append(part);
		}
		return sb.toString();
	}

	public static String getExtraStudySelectClause() {
		return STUDY_PARTS;
	}
}
