package com.renvorio.ris.client.lta.textarea.dataloading.adapter;

import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The report of a loaded item: the main report of the first active study that has one.
 */
public class ReportAdapter {

	private final LoadedItem loadedItem;
	private final List<RequestedProcedure> activeStudies;

	public ReportAdapter(LoadedItem loadedItem, List<RequestedProcedure> activeStudies) {
		this.loadedItem = loadedItem;
		this.activeStudies = activeStudies == null ? new ArrayList<>() : new ArrayList<>(activeStudies);
	}

	public LoadedItem getLoadedItem() {
		return loadedItem;
	}

	/** Null when no active study has a main report. */
	public ReportResult getReport() {
		for (RequestedProcedure study : activeStudies) {
			if (study == null) {
				continue;
			}
			Optional<ReportResult> report = study.getMainReport();
			if (report != null && report.isPresent()) {
				return report.get();
			}
		}
		return null;
	}
}
