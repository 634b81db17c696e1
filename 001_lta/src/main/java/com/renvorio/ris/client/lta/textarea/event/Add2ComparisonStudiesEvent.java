package com.renvorio.ris.client.lta.textarea.event;

import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

import java.util.ArrayList;
import java.util.List;

/**
 * Studies the user chose to add to the comparison of the loaded item: whether they come from this
 * RIS (local) and whether their images are to be compared at once. Whoever handles the event adds
 * its result; the event succeeded unless a handler reported a failure.
 */
public class Add2ComparisonStudiesEvent implements IEvent {

	private final List<RequestedProcedure> selectedStudies;
	private final boolean local;
	private final boolean needCompareImages;
	private final List<Boolean> results = new ArrayList<>();

	public Add2ComparisonStudiesEvent(List<RequestedProcedure> selectedStudies, boolean local, boolean needCompareImages) {
		this.selectedStudies = selectedStudies == null ? new ArrayList<>() : new ArrayList<>(selectedStudies);
		this.local = local;
		this.needCompareImages = needCompareImages;
	}

	public List<RequestedProcedure> getSelectedStudies() {
		return new ArrayList<>(selectedStudies);
	}

	public boolean isLocal() {
		return local;
	}

	public boolean isNeedCompareImages() {
		return needCompareImages;
	}

	public synchronized void addResult(boolean result) {
		results.add(result);
	}

	/** False when any handler reported a failure. */
	public synchronized boolean getResult() {
		return !results.contains(Boolean.FALSE);
	}
}
