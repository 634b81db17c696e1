/* Stand-in for the host platform's event on the global event bus sent to show the displayed item once nothing blocks it any more. */
package com.renvorio.ris.client.platform.ui.cycling;

import com.renvorio.hap.ext.mvp.event.IEvent;

public class ShowDisplayedItem implements IEvent {

	private final LtaLoadableItem item;

	public ShowDisplayedItem(LtaLoadableItem item) {
		this.item = item;
	}

	public LtaLoadableItem getItem() {
		return item;
	}
}
