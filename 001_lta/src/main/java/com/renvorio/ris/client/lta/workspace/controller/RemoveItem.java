/*
 * A lazily created single holder for one item, used to find the entry in a list that has the same
 * study set data UID.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;

import java.util.List;

public class RemoveItem {

	private LtaLoadableItem item;

	public static final RemoveItem getInstance() {
		return LazyHolder.INSTANCE;
	}

	public LtaLoadableItem getItem() {
		return item;
	}

	public void setItem(LtaLoadableItem item) {
		this.item = item;
	}

	public void reset() {
		this.item = null;
	}

	/**
	 * Returns the first match or null; setItem must have been called first, because the comparison
	 * dereferences the held item.
	 */
	public LtaLoadableItem findCorrespondingItem(List<LtaLoadableItem> items) {
		for (LtaLoadableItem loadableItem : items) {
			if (isCorrespondingItem(loadableItem)) {
				return loadableItem;
			}
		}
		return null;
	}

	public boolean isCorrespondingItem(LtaLoadableItem loadableItem) {
		// A null UID on the list entry throws, and a null held item throws as well.
		return loadableItem.getStudySetDataUID().equals(item.getStudySetDataUID());
	}

	private static class LazyHolder {

		/**
		 * Created on the first getInstance call, when the holder class is initialised.
		 */
		private static final RemoveItem INSTANCE = new RemoveItem();
	}
}
