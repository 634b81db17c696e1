/*
 * Stand-in for the host platform's clear listener (hap.dataloading): told before the displayed item is cleared.
 */
package com.renvorio.hap.dataloading;

import com.renvorio.hap.dataloading.item.AbstractLoadableItem;

public interface ClearListener {

	void preClear(AbstractLoadableItem item);
}
