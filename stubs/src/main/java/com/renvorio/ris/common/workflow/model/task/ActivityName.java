/* Stand-in for the host platform's workflow activities (the kinds of task), each with the activity name tasks carry. */
package com.renvorio.ris.common.workflow.model.task;

import java.util.EnumSet;
import java.util.Set;

public enum ActivityName {
	Acquisition("acquisition"),
	Retake("retake"),
	QC("qc"),
	QCSegment("qc-segment"),
	Reading("reading"),
	AddendumReading("addendum reading"),
	TranscribeDictation("transcribe dictation"),
	Correction("correction"),
	Review("review"),
	ReportApproval("report approval"),
	OrderReview("order review"),
	Discussion("discussion"),
	NewCase("new case"),
	CaseReview("case review"),
	PrintExport("print and export");

	private static final Set<ActivityName> READING = EnumSet.of(Reading, AddendumReading);
	private static final Set<ActivityName> RETAKE_ELIGIBLE = EnumSet.of(Acquisition, QC, Reading, AddendumReading);
	private static final Set<ActivityName> ACQUISITION_RELATED = EnumSet.of(Acquisition, Retake);

	private final String name;

	ActivityName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isQc() {
		return this == QC || this == QCSegment;
	}

	/** The activity of this name (case ignored), or null. */
	public static ActivityName fromName(String name) {
		for (ActivityName activity : values()) {
			if (activity.name.equalsIgnoreCase(name == null ? "" : name.trim())) {
				return activity;
			}
		}
		return null;
	}

	public static boolean isReadingTask(String activityName) {
		return READING.contains(fromName(activityName));
	}

	public static boolean isEligibleForRetake(String activityName) {
		return RETAKE_ELIGIBLE.contains(fromName(activityName));
	}

	public static boolean isAcquisitionRelatedTask(String activityName) {
		return ACQUISITION_RELATED.contains(fromName(activityName));
	}

	/** The activity name as tasks carry it. */
	@Override
	public String toString() {
		return name;
	}
}
