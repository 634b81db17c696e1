package com.renvorio.ris.client.lta.textarea.dataloading.adapter;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The active studies of a loaded item: the studies of a loaded task, or the loaded study itself.
 */
public class ActiveStudiesAdapter {

	private final LoadedItem loadedItem;

	public ActiveStudiesAdapter(LoadedItem loadedItem) {
		this.loadedItem = loadedItem;
	}

	/** Never null; empty when no item is given. */
	public List<RequestedProcedure> getActiveStudies() {
		if (loadedItem == null) {
			return new ArrayList<>();
		}
		return loadedItem.getRequestedProcedures();
	}
}
