/* Stand-in for the host platform's cache of the server-side actions computed for model objects, one cache per action context (cache name), keyed by the object's kind ("task" or "requestedProcedure") and id. */
package com.renvorio.ris.client.platform.actioncache;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.renvorio.ris.common.actionprovider.Action;

public class ActionProviderCache {

	private static final Map<String, ActionProviderCache> caches = new ConcurrentHashMap<>();

	private final Map<String, Set<Action>> actions = new ConcurrentHashMap<>();

	public static ActionProviderCache getInstance(String cacheName) {
		return caches.computeIfAbsent(cacheName, name -> new ActionProviderCache());
	}

	Set<Action> get(String type, Object id) {
		return actions.get(type + "#" + id);
	}

	void put(String type, Object id, Set<Action> objectActions) {
		actions.put(type + "#" + id, objectActions);
	}

	/** Drops the cached actions of the object of that kind and id (the provider code does not matter here). */
	public void clearActionCacheByID(String id, String providerCode, String type) {
		actions.remove(type + "#" + id);
	}

	void clear() {
		actions.clear();
	}
}
