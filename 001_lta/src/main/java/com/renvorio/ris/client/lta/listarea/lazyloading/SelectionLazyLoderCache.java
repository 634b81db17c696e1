/*
 * Keeps, for each CacheKey, the set of identities already marked as loaded, shared process-wide
 * through a static concurrent map. getCache creates the registry for a key on first use and
 * returns the same instance afterwards, which relies on CacheKey equality. Loaders call
 * isItemLoaded to split a selection, and updateItemLoadedCache marks ids. clearItemLoadedCache
 * empties one key's marks, while registries themselves are never removed from the map here.
 */
package com.renvorio.ris.client.lta.listarea.lazyloading;

import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.genericsearch.integration.table.selection.lazyloading.CacheKey;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.common.workschema.ListContentType;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelectionLazyLoderCache {

    private static final Logger logger = LoggerFactory.getLogger(SelectionLazyLoderCache.class);
    private static final ConcurrentHashMap<CacheKey, SelectionLazyLoderCache> cacheMap = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<LongIdentity, Boolean> itemLoadedCache = new ConcurrentHashMap<>();
    private final CacheKey cacheKey;

    private SelectionLazyLoderCache(CacheKey cacheKey) {
        this.cacheKey = cacheKey;
    }

    public static SelectionLazyLoderCache getCache(CacheKey cacheKey) {
        // computeIfAbsent is atomic on ConcurrentHashMap, so concurrent callers with equal keys
        // share one instance.
        return cacheMap.computeIfAbsent(cacheKey, k -> new SelectionLazyLoderCache(cacheKey));
    }

    /**
     * Only TASKS and PROCEDURES map to a list-area ActionContext; any other content type clears
     * nothing. Clearing goes through getCache, so it may create an empty registry for that key.
     */
    public static void clearItemLoadedCacheForLA(ListContentType contentType) {
        if (ListContentType.TASKS == contentType) {
            getCache(new CacheKey(ActionContext.listArea(), contentType)).clearItemLoadedCache();
        } else if (ListContentType.PROCEDURES == contentType) {
            getCache(new CacheKey(ActionContext.listAreaForStudies(), contentType)).clearItemLoadedCache();
        }
    }

    public void updateItemLoadedCache(Collection<LongIdentity> loadedData) {
        for (LongIdentity pk : loadedData) {
            itemLoadedCache.put(pk, Boolean.TRUE);
        }
    }

    public void clearItemLoadedCache() {
        logger.info("#Clean loaded cache for:{},{}",
                cacheKey.getActionContext() != null ? cacheKey.getActionContext().getCacheName() : null,
                cacheKey.getContentType());
        itemLoadedCache.clear();
    }

    public boolean isItemLoaded(LongIdentity id) {
        // An id that was never marked gets null from the map and so reports false.
        return Boolean.TRUE.equals(itemLoadedCache.get(id));
    }
}
