/*
 * Stand-in for the host platform's update callback (hap.dataloading.coordinator): told when the update
 * coordinator finished the task of an item.
 */
package com.renvorio.hap.dataloading.coordinator;

import com.renvorio.hap.dataloading.Status;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;

@FunctionalInterface
public interface CoordinatorTaskCallBack {

	void onCoordinatorTaskEnded(Status status);

	/** Called by the coordinator; by default hands on the status only. */
	default void onCoordinatorTaskEnded(AbstractLoadableItem item, Status status) {
		onCoordinatorTaskEnded(status);
	}
}
