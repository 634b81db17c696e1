package com.renvorio.ris.client.lta.textarea.controller;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the text area shows: the loaded item, its main patient, its active studies, the relevant
 * comparison studies, and whether a comparison study is shown in place of the active ones.
 */
public class DiagnosticOverviewModel {

	private LoadedItem loadedItem;
	private Patient mainPatient;
	private DisplayStrategy displayStrategy;
	private final List<RequestedProcedure> activeStudies = new ArrayList<>();
	private final List<RequestedProcedure> comparisonStudies = new ArrayList<>();
	private RequestedProcedure visibleComparisonStudy;

	public synchronized LoadedItem getLoadedItem() {
		return loadedItem;
	}

	public synchronized void setLoadedItem(LoadedItem loadedItem) {
		this.loadedItem = loadedItem;
	}

	/** The patient of the active studies; null when nothing is shown. */
	public synchronized Patient getMainPatient() {
		return mainPatient;
	}

	public synchronized void setMainPatient(Patient mainPatient) {
		this.mainPatient = mainPatient;
	}

	public synchronized DisplayStrategy getDisplayStrategy() {
		return displayStrategy;
	}

	public synchronized void setDisplayStrategy(DisplayStrategy displayStrategy) {
		this.displayStrategy = displayStrategy;
	}

	public synchronized List<RequestedProcedure> getActiveStudies() {
		return new ArrayList<>(activeStudies);
	}

	public synchronized void setActiveStudies(List<RequestedProcedure> studies) {
		activeStudies.clear();
		if (studies != null) {
			activeStudies.addAll(studies);
		}
	}

	public synchronized List<RequestedProcedure> getComparisonStudies() {
		return new ArrayList<>(comparisonStudies);
	}

	public synchronized void setComparisonStudies(List<RequestedProcedure> studies) {
		comparisonStudies.clear();
		if (studies != null) {
			comparisonStudies.addAll(studies);
		}
	}

	/** True while a comparison study is shown in place of the active studies. */
	public synchronized boolean isComparisonStudyVisible() {
		return visibleComparisonStudy != null;
	}

	public synchronized RequestedProcedure getVisibleComparisonStudy() {
		return visibleComparisonStudy;
	}

	public synchronized void setVisibleComparisonStudy(RequestedProcedure visibleComparisonStudy) {
		this.visibleComparisonStudy = visibleComparisonStudy;
	}

	public synchronized void clear() {
		loadedItem = null;
		mainPatient = null;
		displayStrategy = null;
		activeStudies.clear();
		comparisonStudies.clear();
		visibleComparisonStudy = null;
	}
}
