package com.renvorio.ris.client.lta.textarea.extension.data;

import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Whether the studies of the loaded item have a signed off (final) report, per study UID, for the
 * text area extensions. Reloaded for every item shown, cleared when it is left.
 */
public final class SignedOffDataRetriever {

	private static final Map<String, Boolean> signedOff = new ConcurrentHashMap<>();

	private SignedOffDataRetriever() {
	}

	public static void reloadSignedOffStatuses(RequestedProcedure requestedProcedure) {
		signedOff.clear();
		put(requestedProcedure);
	}

	public static void reloadSignedOffStatuses(TaskInstance taskInstance) {
		signedOff.clear();
		Collection<RequestedProcedure> studies = taskInstance == null ? null : taskInstance.getRequestedProcedures();
		if (studies != null) {
			studies.forEach(SignedOffDataRetriever::put);
		}
	}

	private static void put(RequestedProcedure study) {
		if (study == null || study.getStudyUID() == null) {
			return;
		}
		Optional<ReportResult> report = study.getMainReport();
		signedOff.put(study.getStudyUID(), report != null && report.isPresent() && !report.get().isPreliminary());
	}

	public static void clear() {
		signedOff.clear();
	}
}
