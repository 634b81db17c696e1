package com.renvorio.ris.client.lta.textarea.dataloading.adapter;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The studies shown for a loaded item: of the active studies those that belong to the item; all
 * active studies when the item names none of them.
 */
public class StudiesInViewAdapter {

	private final LoadedItem loadedItem;
	private final List<RequestedProcedure> activeStudies;

	public StudiesInViewAdapter(LoadedItem loadedItem, List<RequestedProcedure> activeStudies) {
		this.loadedItem = loadedItem;
		this.activeStudies = activeStudies == null ? new ArrayList<>() : new ArrayList<>(activeStudies);
	}

	public List<RequestedProcedure> getStudiesInView() {
		List<RequestedProcedure> itemStudies = loadedItem == null ? new ArrayList<>() : loadedItem.getRequestedProcedures();
		List<RequestedProcedure> inView = new ArrayList<>();
		for (RequestedProcedure study : activeStudies) {
			for (RequestedProcedure itemStudy : itemStudies) {
				if (study != null && itemStudy != null && study.isSameObject(itemStudy)) {
					inView.add(study);
					break;
				}
			}
		}
		return inView.isEmpty() ? activeStudies : inView;
	}
}
