/* Stand-in for the host platform's event (global event bus) telling that an item was removed from the cycle list. */
package com.renvorio.hap.cyclelist;

import com.renvorio.hap.dataloading.item.LoadableItem;
import com.renvorio.hap.ext.mvp.event.IEvent;

public class CycleListRemoveEvent implements IEvent {

	private final LoadableItem item;
	private final boolean loadNext;

	/** loadNext: whether the cycle list goes on to load its next item. */
	public CycleListRemoveEvent(LoadableItem item, boolean loadNext) {
		this.item = item;
		this.loadNext = loadNext;
	}

	public LoadableItem getItem() {
		return item;
	}
}
