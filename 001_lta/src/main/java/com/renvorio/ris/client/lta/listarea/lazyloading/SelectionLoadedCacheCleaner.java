/*
 * Clears the loaded-item marks for the supplier's current CacheKey whenever a search starts, so
 * the loader treats the new results as not cached. A cancelled or finished search changes nothing.
 */
package com.renvorio.ris.client.lta.listarea.lazyloading;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchListener;
import com.renvorio.ris.client.genericsearch.integration.table.selection.lazyloading.CacheKey;

import java.util.function.Supplier;

public class SelectionLoadedCacheCleaner implements SearchListener {

	private final Supplier<CacheKey> supplier;

	public SelectionLoadedCacheCleaner(Supplier<CacheKey> supplier) {
		this.supplier = supplier;
	}

	@Override
	public void searchCancelled() {

	}

	@Override
	public void searchFinished() {

	}

	@Override
	public void searchStarted() {
		SelectionLazyLoderCache.getCache(supplier.get()).clearItemLoadedCache();
	}

}
