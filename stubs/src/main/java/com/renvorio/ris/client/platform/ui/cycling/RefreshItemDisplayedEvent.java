/* Stand-in for the host platform's event on the global event bus sent to refresh what is shown of the displayed item. */
package com.renvorio.ris.client.platform.ui.cycling;

import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.ext.mvp.event.IEvent;

public class RefreshItemDisplayedEvent implements IEvent {

	private final AbstractLoadableItem item;

	public RefreshItemDisplayedEvent(AbstractLoadableItem item) {
		this.item = item;
	}

	public AbstractLoadableItem getItem() {
		return item;
	}
}
