/*
 * Loads the objects behind a table selection asynchronously and returns them in selection order.
 * It first splits the selected ids by whether the SelectionLazyLoderCache registry for the current
 * CacheKey marks them as loaded. If every id is marked, the phase futures are combined at once.
 * Otherwise a task on a small three-thread pool waits 200 ms, rebuilds the split and blocks on the
 * combined future. The volatile currentFutureWrapper holds the single outstanding request: while
 * it is set, every call returns its future, so cancelRetrievingTask must clear it before a new
 * selection can start loading.
 */
package com.renvorio.ris.client.lta.listarea.lazyloading;

import com.renvorio.hap.dataloading.threading.NamedThreadFactory;
import com.renvorio.hap.genericsearch.table.controller.cache.ValueCache;
import com.renvorio.hap.genericsearch.table.controller.support.ISelectionLazyDataLoaderModel;
import com.renvorio.hap.genericsearch.table.controller.support.SelectionLazyLoaderConfig;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.genericsearch.integration.table.selection.SelectionLazyDataLoaderModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.lazyloading.CacheKey;
import com.renvorio.ris.client.genericsearch.integration.table.selection.lazyloading.ICachableSelectionLazyDataLoader;
import com.renvorio.ris.client.platform.error.DefaultExceptionHandler;
import com.renvorio.ris.client.platform.tools.Functions;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelectionLazyDataLoader implements ICachableSelectionLazyDataLoader<LongIdentity> {

	private static final Logger logger = LoggerFactory.getLogger(SelectionLazyDataLoader.class);

	private final Executor selectionEventExecutor;

	private final Supplier<CacheKey> cacheKeySupplier;

	/**
	 * Request token shared with the pool threads. Non-null means retrieveObjects hands back the
	 * existing future, and only cancelRetrievingTask sets it back to null.
	 */
	private volatile CurrentFutureWrapper currentFutureWrapper;

	public SelectionLazyDataLoader(Supplier<CacheKey> cacheKeySupplier) {
		this.selectionEventExecutor = createSelectionEventExecutor();
		this.cacheKeySupplier = cacheKeySupplier;
	}

	/**
	 * Reports the failure to the default handler and then rethrows it wrapped, so the future
	 * returned by exceptionally still completes exceptionally. The List return type only satisfies
	 * the exceptionally signature; this method never returns normally.
	 */
	private static List<?> defaultHandleException(Throwable e) {
		DefaultExceptionHandler.getInstance().defaultExceptionHandling(e);
		throw new RuntimeException(e);
	}

	private static List<?> logRestult(List<?> result) {
		logger.debug("#all loaded items:{}", result);
		return result;
	}

	/**
	 * Exactly three threads with a queue of capacity one. When all three threads are busy and a
	 * task is already queued, a new submission drops the queued (oldest) task, logs it and queues
	 * the new one, so bursts of selections keep only the latest waiting request.
	 */
	private static Executor createSelectionEventExecutor() {
		ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS,
				new ArrayBlockingQueue<>(1), new NamedThreadFactory("SelectionEventThread"),
				new ThreadPoolExecutor.DiscardOldestPolicy() {

					@Override
					public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
						logger.info("Discard the oldest lazy loader:{}", r);
						super.rejectedExecution(r, e);
					}

				});
		// Lets even core threads end after 60 idle seconds, so the pool can shrink to zero between
		// selections.
		executor.allowCoreThreadTimeOut(true);
		return executor;

	}

	/**
	 * partitioningBy always yields both keys, so cachedIds and noCachedIds are never null and each
	 * keeps selection order. For example, with selected ids [1, 2, 3] and only 2 marked as loaded,
	 * cached is [2] and not cached is [1, 3].
	 */
	private LazyLoadContext createLazyLoadContext(ISelectionLazyDataLoaderModel<LongIdentity> model,
			String selectClause, CacheKey cacheKey) {

		CacheKey key = cacheKey;
		SelectionLazyLoderCache lazyLoderCache = SelectionLazyLoderCache.getCache(key);
		SelectionLazyLoaderConfig loaderConfig = getConfig();

		List<LongIdentity> allIds = model.getSelectedItems();

		Map<Boolean, List<LongIdentity>> partitionIds = allIds.stream()
				.collect(Collectors.partitioningBy(lazyLoderCache::isItemLoaded));

		List<LongIdentity> cachedIds = partitionIds.get(Boolean.TRUE);
		List<LongIdentity> noCachedIds = partitionIds.get(Boolean.FALSE);

		return new LazyLoadContext(loaderConfig, cachedIds, noCachedIds, cacheKey, selectClause, model);
	}

	/**
	 * Always passes two futures to combineAllPhase. When the context does not ask for server
	 * loading, or that phase yields null, an emptyFuture of the LOAD_FROM_EISERVER phase stands
	 * in.
	 */
	private CompletableFuture<List<?>> retrieveObjects(LazyLoadContext context) {

		CompletableFuture<List<?>> cachedItemsFuture = LazyLoadPhase.LOAD_FROM_DATAACCESS_CACHE
				.createPhaseFuture(context);

		CompletableFuture<List<?>> loadingFuture = null;

		if (context.ifLoadDataFromServer()) {
			loadingFuture = LazyLoadPhase.LOAD_FROM_EISERVER.createPhaseFuture(context);
		}
		if (loadingFuture == null) {
			loadingFuture = LazyLoadPhase.LOAD_FROM_EISERVER.emptyFuture();
		}
		CompletableFuture<List<?>> future = LazyLoadPhase.combineAllPhase(context, cachedItemsFuture, loadingFuture);
		future = future.thenApply(result -> {
			// Indexes the combined results by identity. Collectors.toMap throws
			// IllegalStateException if two results share an identity, and that failure then
			// reaches the exceptionally stage below.
			Map<LongIdentity, Object> map = result.stream()
					.collect(Collectors.toMap(Functions::getIdentity, Function.identity()));
			// Restores the order of the original ids and drops ids with no loaded object. For
			// example, with ids [5, 3, 9] and results for 9 and 5, the output is [obj5, obj9].
			List<?> newResult = context.getOriginalAllIds().stream().map(map::get).filter(Objects::nonNull)
					.collect(Collectors.toList());
			return newResult;
		});
		future = future.thenApply(SelectionLazyDataLoader::logRestult);

		// Added last so it also catches failures from the mapping and logging stages.
		future = future.exceptionally(SelectionLazyDataLoader::defaultHandleException);
		return future;
	}

	/**
	 * Adapts raw lists to the model with unchecked casts, so the selected items are taken to be
	 * LongIdentity values without any check here.
	 */
	public CompletableFuture<List<?>> retrieveObjects(List<?> selectedItems, List<?> allItems,
			Supplier<ValueCache> valueCacheSuppliers, String selectClause) {
		SelectionLazyDataLoaderModel model = new SelectionLazyDataLoaderModel((List) selectedItems, (List) allItems);
		return retrieveObjects(model, selectClause, valueCacheSuppliers);
	}

	private CurrentFutureWrapper getCurrentFutureWrapper() {
		return currentFutureWrapper;
	}

	private CompletableFuture<List<?>> retrieveObjects(ISelectionLazyDataLoaderModel<LongIdentity> model,
			String selectClause, Supplier<ValueCache> valueCacheSuppliers) {
		// The context is built on every call only to choose a path; when a wrapper already exists
		// it is ignored and the earlier future is returned.
		LazyLoadContext context = createLazyLoadContext(model, selectClause, cacheKeySupplier.get());
		if (currentFutureWrapper == null) {
			CurrentFutureWrapper wrapper = new CurrentFutureWrapper();

			// Everything is already marked as loaded, so the load runs without the delay or the
			// pool.
			if (context.getNoCachedIds().isEmpty()) {
				wrapper.setCurrentFuture(retrieveObjects(context));
			} else {
				// Captured at submission, so after loading the task can tell whether the user
				// moved to another table by comparing content types.
				CacheKey cacheKey = cacheKeySupplier.get();
				wrapper.setCurrentFuture(
						CompletableFuture
								.supplyAsync(
										() -> {
											// The pause gives cancelRetrievingTask a window to
											// flag this wrapper before any loading starts, for
											// example while the selection is changing rapidly.
											try {
												// wait 200 milliseconds before
												// fetching data
												Thread.sleep(200);

												// the current future has been
												// cancelled, abort now.
												if (wrapper.isCancelled()) {
													// CompletableFuture.cancel does not interrupt a
													// running supplyAsync task, so this flag, set by
													// cancelRetrievingTask, is how the task learns it
													// was cancelled.
													throw new CancellationException(
															wrapper.getCurrentFuture() + " is cancelled by user.");
												}

												// The context is rebuilt after the pause so that ids
												// marked as loaded in the meantime count as cached.
												// get() blocks this pool thread until the phases
												// finish.
												List<?> list = retrieveObjects(
														createLazyLoadContext(model, selectClause, cacheKey))
																.thenApply(data -> {
																	// Only a non-empty result invalidates the table's
																	// ValueCache, and that happens on the Swing event
																	// thread. A null supplier result is skipped.
																	if (data != null && !data.isEmpty()) {
																		SwingUtilities.invokeLater(() -> {
																			Optional.ofNullable(valueCacheSuppliers.get())
																					.ifPresent(ValueCache::invalidate);
																		});
																	}
																	return data;
																}).get();

												// Throws away the result when cancelRetrievingTask
												// has cleared or replaced the current wrapper, or
												// when the supplier's table content type no longer
												// matches the captured key.
												if (wrapper != getCurrentFutureWrapper() || !cacheKey
														.getContentType().equals(cacheKeySupplier.get().getTableContentType())) {
													throw new CancellationException(
															wrapper.getCurrentFuture()
																	+ " should be cancelled, because the user launched a new loader or jump to another table.");
												}
												return list;
											} catch (InterruptedException e) {
												// Restores the interrupt flag before reporting the
												// interruption as a cancellation.
												Thread.currentThread().interrupt();
												throw new CancellationException(
														wrapper.getCurrentFuture() + " is interrupted.");
											} catch (ExecutionException e) {
												// Failures from the blocking get() surface as
												// ExecutionException and are rethrown unchecked, as
												// the supplier cannot throw checked exceptions.
												throw new RuntimeException("Lazy loading task meet the execution exception",
														e);
											}

										}, selectionEventExecutor));
			}
			// Published only after its future is set, so readers of the volatile field see a
			// wrapper that already has a future.
			currentFutureWrapper = wrapper;
		}
		return currentFutureWrapper.getCurrentFuture();
	}

	@Override
	public Supplier<CacheKey> getCacheKeySupplier() {
		return cacheKeySupplier;
	}

	/**
	 * Flags and cancels only a future that is still running, but always clears the field. Calling
	 * it after a load has finished is therefore what lets the next retrieveObjects call start a
	 * fresh load.
	 */
	public void cancelRetrievingTask() {
		if (currentFutureWrapper != null && currentFutureWrapper.getCurrentFuture() != null
				&& !currentFutureWrapper.getCurrentFuture().isDone()) {
			currentFutureWrapper.setCancelled(true);
			currentFutureWrapper.getCurrentFuture().cancel(true);
		}
		currentFutureWrapper = null;
	}

	/**
	 * Its identity serves as the request token that the async task compares against
	 * currentFutureWrapper. Both fields are volatile because the caller writes them and pool
	 * threads read them.
	 */
	private static class CurrentFutureWrapper {
		private volatile CompletableFuture<List<?>> currentFuture;
		private volatile boolean cancelled = false;

		public CompletableFuture<List<?>> getCurrentFuture() {
			return currentFuture;
		}

		public void setCurrentFuture(CompletableFuture<List<?>> currentFuture) {
			this.currentFuture = currentFuture;
		}

		public boolean isCancelled() {
			return cancelled;
		}

		public void setCancelled(boolean cancelled) {
			this.cancelled = cancelled;
		}
	}

}
