package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.dataloading.Status;
import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;

/**
 * Event carrying an {@link LtaLoadableItem} which got loaded and updated,
 * together with the resulting {@link Status}.
 */
public class UpdateCompleteEvent implements IEvent {
	private final LtaLoadableItem item;

	private final Status status;

	/**
	 * Both references are stored as given and cannot be changed afterwards.
	 */
	public UpdateCompleteEvent(LtaLoadableItem item, Status status) {
		this.item = item;
		this.status = status;
	}

	public LtaLoadableItem getItem() {
		return item;
	}

	public Status getStatus() {
		return status;
	}

}
