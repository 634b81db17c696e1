/* Stand-in for the host platform's event on the global event bus sent to load the current cycle list item again. */
package com.renvorio.ris.client.platform.ui.cycling;

import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.ext.mvp.event.IEvent;

public class RefreshCurrentItemEvent implements IEvent {

	private final AbstractLoadableItem item;

	public RefreshCurrentItemEvent(AbstractLoadableItem item) {
		this.item = item;
	}

	public AbstractLoadableItem getItem() {
		return item;
	}
}
