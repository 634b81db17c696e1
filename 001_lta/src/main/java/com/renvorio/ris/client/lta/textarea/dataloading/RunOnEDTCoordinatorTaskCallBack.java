package com.renvorio.ris.client.lta.textarea.dataloading;

import com.renvorio.hap.dataloading.Status;
import com.renvorio.hap.dataloading.coordinator.CoordinatorTaskCallBack;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.ext.mvp.util.Run;

/**
 * A coordinator callback whose work runs on the Swing event thread.
 */
public abstract class RunOnEDTCoordinatorTaskCallBack implements CoordinatorTaskCallBack {

	@Override
	public void onCoordinatorTaskEnded(Status status) {
		onCoordinatorTaskEnded(null, status);
	}

	@Override
	public void onCoordinatorTaskEnded(final AbstractLoadableItem item, final Status status) {
		Run.onEDT(() -> onCoordinatorTaskEndedExecuteOnEDT(item, status));
	}

	/** Runs on the event thread; the item is null when the coordinator named none. */
	protected abstract void onCoordinatorTaskEndedExecuteOnEDT(AbstractLoadableItem loadableItem, Status status);
}
