/*
 * Stand-in for the host platform's component updater (hap.dataloading): shows a loaded item in one part of the
 * desktop, or clears it. Updaters are declared at the extension point
 * com.renvorio.hap.dataloading.componentUpdaters (element "updater", attribute "class").
 */
package com.renvorio.hap.dataloading;

import java.util.Collection;

import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.dataloading.item.LoadableItem;

public interface IComponentUpdater<T extends LoadableItem> {

	Results<String> display(T item) throws UpdateException, InterruptedException;

	Results<String> clear() throws UpdateException, InterruptedException;

	/** The names of the item data this updater needs loaded before display. */
	Collection<String> getRequiredData();

	/** An optional updater's failure does not fail the loading of the item. */
	default boolean isOptional() {
		return false;
	}

	/** The data needed for this item; by default getRequiredData(). */
	default Collection<String> getRequiredData(AbstractLoadableItem item) {
		return getRequiredData();
	}
}
