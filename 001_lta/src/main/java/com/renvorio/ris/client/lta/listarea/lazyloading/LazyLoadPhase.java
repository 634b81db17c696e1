/*
 * Builds the futures that turn selected ids into loaded objects in two phases.
 * LOAD_FROM_DATAACCESS_CACHE resolves the cached ids against the data access cache at once in the
 * calling thread. LOAD_FROM_EISERVER fetches the uncached ids, together with their additional
 * items, from the retrieval service. This happens either through a blocking path or on a shared
 * thread pool. It then records every loaded identity in the lazy loader cache and keeps only the
 * requested ids. combineAllPhase joins both results into one list, cached items first and loaded
 * items after.
 */
package com.renvorio.ris.client.lta.listarea.lazyloading;

import com.renvorio.hap.genericsearch.table.controller.support.SelectionLazyLoaderConfig;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.sdo.DataAccessServiceWithCaching;
import com.renvorio.ris.client.platform.tools.ConcurrentTools;
import com.renvorio.ris.client.platform.tools.Functions;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.services.IRequestedProcedureAndTaskRetrieveService;
import com.renvorio.ris.common.workschema.ListContentType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Class_Name LazyLoadPhase
 * @Description 图表分不同阶段
 */
public enum LazyLoadPhase {

	LOAD_FROM_DATAACCESS_CACHE() {

		@Override
		public CompletableFuture<List<?>> createPhaseFuture(LazyLoadContext context) {
			return getFromDataAccessCache(context.getActionContext(), context.getSdoType(), context.getCachedIds());
		}

		private List<?> getListFromDataAccessCache(ActionContext actionContext, Type sdoType,
				Collection<LongIdentity> ids) {
			// An empty id list returns before the data access instance is looked up.
			if (ids.isEmpty())
				return Collections.emptyList();
			DataAccessServiceWithCaching dataAccess = DataAccessServiceWithCaching
					.getInstance(actionContext.getCacheName());
			// Produces one element per id, in the order of the given ids.
			return ids.stream().map(id -> dataAccess.getCachedByReference(sdoType, id)).collect(Collectors.toList());
		}

		private CompletableFuture<List<?>> getFromDataAccessCache(ActionContext actionContext, Type sdoType,
				Collection<LongIdentity> ids) {
			// The cache lookup has already run when this future is created; the future only adds a
			// logging step.
			return CompletableFuture.completedFuture(getListFromDataAccessCache(actionContext, sdoType, ids))
					.thenApply(t -> {
						logger.debug("#Phase:{},Get data from cache:{}", LOAD_FROM_DATAACCESS_CACHE, t);
						return t;
					});
		}

	},
	LOAD_FROM_EISERVER() {
		@Override
		public CompletableFuture<List<?>> createPhaseFuture(LazyLoadContext context) {
			// With nothing uncached, the service is not called and an already-completed empty
			// future is returned.
			if (context.getNoCachedIds().isEmpty()) {
				return emptyFuture(LOAD_FROM_EISERVER);
			}
			return loadFromServer(context);
		}

		@SuppressWarnings("unchecked")
		private Snapshot loadDataFromServer(List<Long> noChacedPks, ListContentType contentType, String selectClause) {
			IRequestedProcedureAndTaskRetrieveService retrievalService = (IRequestedProcedureAndTaskRetrieveService) JRisPlatform.getPlatform()
					.getService(IRequestedProcedureAndTaskRetrieveService.class);
			// The primary keys go into a set, so duplicate keys are requested once.
			Set<Long> pks = new HashSet<Long>(noChacedPks);
			Snapshot snapshot;
			if (ListContentType.TASKS == contentType) {
				snapshot = retrievalService.retrieveRisTasks(pks, selectClause);
			} else {
				snapshot = retrievalService.retrieveRequestedProcedures(pks, selectClause);
			}
			return snapshot;
		}

		// Keeps only the items whose identity is among the uncached ids. For example, with
		// noCachedIds [A], an additional item B and loaded [A, B], the result is [A]; B has still
		// been recorded in the lazy loader cache by then.
		private List<?> filterAdditionalItems(List<?> allLoadedItems, List<LongIdentity> noCachedIds) {
			Set<LongIdentity> noCachedIdSet = new HashSet<>(noCachedIds);
			return allLoadedItems.stream().filter(t -> noCachedIdSet.contains(Functions.getIdentity(t)))
					.collect(Collectors.toList());
		}

		private CompletableFuture<List<?>> loadFromServer(LazyLoadContext context) {
			SelectionLazyLoaderConfig loaderConfig = context.getLoaderConfig();
			List<LongIdentity> noCachedIds = context.getNoCachedIds();
			ActionContext actionContext = context.getActionContext();
			ListContentType contentType = context.getContentType();
			String selectClause = context.getSelectClause();
			// 加载的时候，把附加信息也加载
			Set<LongIdentity> loadingIds = context.getLoaderModel().getAdditionalItems(noCachedIds).values().stream()
					.flatMap(Collection::stream).collect(Collectors.toSet());
			// The additional items of the uncached ids are flattened into one set and the uncached
			// ids are added, so an id present in both is loaded once.
			loadingIds.addAll(noCachedIds);
			// 加载action
			Collection selectionBos = new HashSet<>();
			// Selected business objects are handed to action loading only when they are all
			// RequestedProcedure and there is something to load, or when they are all
			// TaskInstance; a mix of types leaves the collection empty.
			if (!loadingIds.isEmpty() && context.getLoaderModel().getSelectedBos().values().stream()
					.allMatch(RequestedProcedure.class::isInstance)
					|| context.getLoaderModel().getSelectedBos().values().stream()
							.allMatch(TaskInstance.class::isInstance)) {
				selectionBos.addAll(context.getLoaderModel().getSelectedBos().values());
			}
			// Runs retrieval, then action loading, then converts the snapshot to root objects
			// through ConcurrentTools.waitAndCallInEDT, which blocks this task until that call
			// returns.
			Supplier<List<?>> loadingTask = () -> {
				List<Long> loadingPks = loadingIds.stream().map(LongIdentity::getPrimaryKey)
						.collect(Collectors.toList());
				Snapshot snapshot = loadDataFromServer(loadingPks, contentType, selectClause);
				// 延迟加载,actions
				ActionProviderHelper.instance().lazyLoadActions(selectionBos, actionContext.getCacheName());
				return ConcurrentTools.waitAndCallInEDT(
						() -> DataAccessServiceWithCaching.getInstance(actionContext.getCacheName())
								.getRootObjects(snapshot));
			};

			// Both branches update the loaded cache with every loaded item before filtering; only
			// the way the loading task is started differs between blocking mode and the executor.
			if (loaderConfig.isBlockingModeEnable()) {
				return ConcurrentTools.createCompletedFuture(loadingTask).thenApply(
						t -> LazyLoadPhase.updateItemLoadedCache(t, context.getLazyLoderCache())).thenApply(t -> {
					logger.debug("#Phase:{},load data from server synchronously in Thread:{}", LOAD_FROM_EISERVER, Thread.currentThread());
					return filterAdditionalItems(t, noCachedIds);
				});
			} else {
				return CompletableFuture.supplyAsync(loadingTask, executor).thenApply(
						t -> LazyLoadPhase.updateItemLoadedCache(t, context.getLazyLoderCache())).thenApply(t -> {
					logger.debug("#Phase:{},loadDataFromServer:{},contentType:{},selectClause:{}", LOAD_FROM_EISERVER,
							t, contentType, selectClause);
					return filterAdditionalItems(t, noCachedIds);
				});
			}
		}
	};
	private static final Logger logger = LoggerFactory.getLogger(LazyLoadPhase.class);

	/**
	 * A cached thread pool creates threads on demand and reuses idle ones; all enum constants
	 * share it for asynchronous server loads.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public abstract CompletableFuture<List<?>> createPhaseFuture(LazyLoadContext context);

	/**
	 * Skips items without an identity, records the rest as loaded and returns the list unchanged
	 * so it can sit inside a thenApply chain.
	 */
	private static List<?> updateItemLoadedCache(List<?> t, SelectionLazyLoderCache lazyLoderCache) {
		Set<LongIdentity> pks = t.stream().map(Functions::getIdentity).filter(Objects::nonNull)
				.collect(Collectors.toSet());
		lazyLoderCache.updateItemLoadedCache(pks);
		return t;
	}

	/**
	 * 创建一个空的列表
	 */
	public static CompletableFuture<List<?>> emptyFuture(LazyLoadPhase phase) {
		// Returns an already-completed future holding an immutable empty list.
		return CompletableFuture.completedFuture(Collections.emptyList());
	}

	/**
	 * 将所有的输入合并为一个
	 */
	public static CompletableFuture<List<?>> combineAllPhase(LazyLoadContext context,
			CompletableFuture<List<?>> cachedItemsFuture, CompletableFuture<List<?>> loadingFuture) {
		// The starting list is empty; its size argument only presets capacity. thenCombine waits
		// for both inputs, so the result is cached items followed by loaded items: cached [A, C]
		// and loaded [B] give [A, C, B], not the selection order. If either input fails, the
		// combined future fails too.
		CompletableFuture<List<?>> originFuture = CompletableFuture
				.completedFuture(new ArrayList<>(context.getTotalSize()));
		BiFunction<List<?>, List<?>, List<?>> listAccumulator = (la, lb) -> {
			return Stream.concat(la.stream(), lb.stream()).collect(Collectors.toList());
		};
		return originFuture.thenCombine(cachedItemsFuture, listAccumulator).thenCombine(loadingFuture,
				listAccumulator);
	}

	/**
	 * 创建一个空的列表
	 */
	public CompletableFuture<List<?>> emptyFuture() {
		// Instance form of the static emptyFuture, for use on a constant.
		return emptyFuture(this);
	}

}
