/*
 * Holds the inputs of one lazy load of selected list items: the loader config, the selected ids
 * split into those already cached and those not, the cache key, the select clause and the loader
 * model. The constructor derives the SDO type from the key's content type and gets the lazy loader
 * cache for that key through SelectionLazyLoderCache.getCache. LazyLoadPhase reads these values to
 * build its futures.
 */
package com.renvorio.ris.client.lta.listarea.lazyloading;

import com.renvorio.hap.genericsearch.table.controller.support.ISelectionLazyDataLoaderModel;
import com.renvorio.hap.genericsearch.table.controller.support.SelectionLazyLoaderConfig;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.genericsearch.integration.table.selection.lazyloading.CacheKey;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workschema.ListContentType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Class_Name LazyLoadContext
 * @Description 加载主要的上下文参数
 */
public class LazyLoadContext {

	private final SelectionLazyLoaderConfig loaderConfig;

	private final List<LongIdentity> cachedIds;

	private final List<LongIdentity> noCachedIds;

	private final CacheKey cacheKey;

	private final String selectClause;

	private final Type sdoType;

	private final SelectionLazyLoderCache lazyLoderCache;
	// 整个对象包含的所有数据量
	private final ISelectionLazyDataLoaderModel<LongIdentity> loaderModel;

	/**
	 * The cacheKey must not be null, since the constructor reads its content type and uses it for
	 * the cache lookup.
	 */
	public LazyLoadContext(SelectionLazyLoaderConfig loaderConfig, List<LongIdentity> cachedIds, List<LongIdentity> noCachedIds,
						   CacheKey cacheKey, String selectClause, ISelectionLazyDataLoaderModel<LongIdentity> loaderModel) {
		this.loaderConfig = loaderConfig;
		this.cachedIds = cachedIds;
		this.noCachedIds = noCachedIds;
		this.cacheKey = cacheKey;
		this.selectClause = selectClause;
		this.sdoType = getSdoType(this.cacheKey.getContentType());
		this.lazyLoderCache = SelectionLazyLoderCache.getCache(this.cacheKey);
		this.loaderModel = loaderModel;
	}

	/**
	 * TASKS selects the task instance type; every other content type, null included, selects the
	 * requested procedure type. The matching retrieval call in LazyLoadPhase follows the same
	 * split.
	 */
	private static Type getSdoType(ListContentType contentType) {
		Type cachedType = null;
		if (ListContentType.TASKS == contentType) {
			cachedType = RisTaskInstanceTypeInfo.MetaData.TYPE.getIdentityProperty().getContainingType();
		} else {
			cachedType = RequestedProcedureTypeInfo.MetaData.TYPE.getIdentityProperty().getContainingType();
		}
		return cachedType;
	}

	public SelectionLazyLoaderConfig getLoaderConfig() {
		return loaderConfig;
	}

	public List<LongIdentity> getCachedIds() {
		return cachedIds;
	}

	public List<LongIdentity> getNoCachedIds() {
		return noCachedIds;
	}

	public CacheKey getCacheKey() {
		return cacheKey;
	}

	public String getSelectClause() {
		return selectClause;
	}

	public ActionContext getActionContext() {
		return cacheKey.getActionContext();
	}

	public ListContentType getContentType() {
		return cacheKey.getContentType();
	}

	public Type getSdoType() {
		return sdoType;
	}

	/**
	 * Counts all selected items in the loader model, not just cachedIds plus noCachedIds;
	 * LazyLoadPhase uses it only as the starting capacity of the combined list.
	 */
	public int getTotalSize() {
		return loaderModel.getSelectedItems().size();
	}

	public SelectionLazyLoderCache getLazyLoderCache() {
		return lazyLoderCache;
	}

	// 获取所有的idpk集合
	public List<LongIdentity> getOriginalAllIds() {
		// Returns the model's own list, in its order and with any duplicates.
		return loaderModel.getSelectedItems();
	}

	// 获取所有的idpk集合
	public Set<LongIdentity> getAllIds() {
		// A new set on each call, so duplicates collapse and callers may change it without
		// touching the model.
		return new HashSet<>(loaderModel.getSelectedItems());
	}

	public ISelectionLazyDataLoaderModel<LongIdentity> getLoaderModel() {
		return loaderModel;
	}

	/**
	 * True as soon as one selected id is missing from the cache, for example cachedIds [A] and
	 * noCachedIds [B] gives true.
	 */
	public boolean ifLoadDataFromServer() {
		return !noCachedIds.isEmpty();
	}
}
