/* Stand-in for the host platform's generic search integration (ICachableSelectionLazyDataLoader), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.selection.lazyloading;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import com.renvorio.hap.genericsearch.table.controller.cache.ValueCache;
import com.renvorio.hap.genericsearch.table.controller.support.SelectionLazyLoaderConfig;

/**
 * Loads the objects of a table's selection, keeping what was loaded in a cache named by a key.
 */
public interface ICachableSelectionLazyDataLoader<T> {

	Supplier<CacheKey> getCacheKeySupplier();

	/**
	 * @return the loaded objects of the selected items, in selection order
	 */
	CompletableFuture<List<?>> retrieveObjects(List<?> selectedItems, List<?> allItems,
			Supplier<ValueCache> valueCacheSupplier, String selectClause);

	/**
	 * Stops a pending load; the next call of retrieveObjects starts a new one.
	 */
	void cancelRetrievingTask();

	/** The settings of loading on selection. */
	default SelectionLazyLoaderConfig getConfig() {
		return SelectionLazyLoaderConfig.getInstance();
	}
}
