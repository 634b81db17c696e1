/*
 * Stand-in for the host platform's update transaction listener (hap.dataloading.messaging).
 */
package com.renvorio.hap.dataloading.messaging;

import com.renvorio.hap.dataloading.item.AbstractLoadableItem;

public interface ITransactionListener {

	default void beforeTransactionStart(AbstractLoadableItem item) {
	}

	default void afterTransactionEnd() {
	}

	default void transactionFailed(AbstractLoadableItem item) {
	}
}
