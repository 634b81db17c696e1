/*
 * Stand-in for the host platform's data loader (hap.dataloading): loads data of a loadable item into the item's
 * data map.
 */
package com.renvorio.hap.dataloading;

import com.renvorio.hap.dataloading.item.AbstractLoadableItem;

public interface IDataLoader<T extends AbstractLoadableItem> {

	void load(T item) throws UpdateException, InterruptedException;
}
