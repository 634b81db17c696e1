/*
 * Builds a read-only map once, when the class loads, from activity name to the label of the action
 * that returns to that activity's task; every call gets the same map.
 */
package com.renvorio.ris.client.lta.textarea.actions;

import com.renvorio.ris.common.workflow.model.task.ActivityName;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Texts of actions that depend on the activity of the task they name, by activity name (as tasks
 * carry it).
 */
public final class TranslationMaps {

	private static final Map<String, String> RETURN_TO_ACTION;

	static {
		// A LinkedHashMap keeps the order of the puts below, so iterating the map lists the labels
		// in this order.
		Map<String, String> returnTo = new LinkedHashMap<>();
		returnTo.put(ActivityName.Acquisition.getName(), Messages.TranslationMaps_ReturnToAcquisition);
		returnTo.put(ActivityName.Retake.getName(), Messages.TranslationMaps_ReturnToRetake);
		returnTo.put(ActivityName.QC.getName(), Messages.TranslationMaps_ReturnToQC);
		// QC and QCSegment share one label, so both show the same return-to-QC text.
		returnTo.put(ActivityName.QCSegment.getName(), Messages.TranslationMaps_ReturnToQC);
		returnTo.put(ActivityName.Reading.getName(), Messages.TranslationMaps_ReturnToReading);
		returnTo.put(ActivityName.AddendumReading.getName(), Messages.TranslationMaps_ReturnToAddendumReading);
		returnTo.put(ActivityName.TranscribeDictation.getName(), Messages.TranslationMaps_ReturnToTranscription);
		returnTo.put(ActivityName.Correction.getName(), Messages.TranslationMaps_ReturnToCorrection);
		returnTo.put(ActivityName.Review.getName(), Messages.TranslationMaps_ReturnToReview);
		returnTo.put(ActivityName.ReportApproval.getName(), Messages.TranslationMaps_ReturnToReportApproval);
		returnTo.put(ActivityName.OrderReview.getName(), Messages.TranslationMaps_ReturnToOrderReview);
		returnTo.put(ActivityName.Discussion.getName(), Messages.TranslationMaps_ReturnToDiscussion);
		// NewCase and CaseReview share one label for their case.
		returnTo.put(ActivityName.NewCase.getName(), Messages.TranslationMaps_ReturnToPeerLearningCase);
		returnTo.put(ActivityName.CaseReview.getName(), Messages.TranslationMaps_ReturnToPeerLearningCase);
		returnTo.put(ActivityName.PrintExport.getName(), Messages.TranslationMaps_ReturnToPrintExport);
		// The map is wrapped as unmodifiable, so a put on the returned map throws
		// UnsupportedOperationException. An activity that is not listed maps to null.
		RETURN_TO_ACTION = Collections.unmodifiableMap(returnTo);
	}

	private TranslationMaps() {
	}

	/** The labels of the action that returns to the task of an activity ("Return to reading", ...). */
	public static Map<String, String> forReturntoAction() {
		return RETURN_TO_ACTION;
	}
}
