/* Stand-in for the host platform's event on the global event bus sent to keep the displayed item from being shown while actions on it are still queued. */
package com.renvorio.ris.client.platform.ui.cycling;

import com.renvorio.hap.ext.mvp.event.IEvent;

public class BlockDisplayedItem implements IEvent {

	private final LtaLoadableItem item;

	public BlockDisplayedItem(LtaLoadableItem item) {
		this.item = item;
	}

	public LtaLoadableItem getItem() {
		return item;
	}
}
