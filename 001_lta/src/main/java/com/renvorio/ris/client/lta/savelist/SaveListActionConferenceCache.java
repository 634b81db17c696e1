package com.renvorio.ris.client.lta.savelist;

import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Cache the conference with all sessions to avoid calling the service
 * for the conference with all sessions many times.
 *
 */

public class SaveListActionConferenceCache {
    
    /**
     * Keyed by list identifier. Entries stay until clearCache is called, so session changes are
     * not seen before then.
     */
    private static final Map<String, Conference> saveListConferenceCache = new ConcurrentHashMap<>();
    
    /**
     * Get conference cache
     */
    public static Conference getCache(ISearchList list, Function<String, ? extends Conference> mappingFunction) {
    	// The mapping function runs only on a miss. If it returns null, nothing is stored and the
    	// next call tries again.
    	return saveListConferenceCache.computeIfAbsent(list.getIdentifier(), mappingFunction);
    }
    
    public static void clearCache() {
    	saveListConferenceCache.clear();
    }
}
