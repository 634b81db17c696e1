/*
 * Stand-in for the host platform's data access with a cache per action context (cache name) and provider: it keeps
 * one client instance per stored object (type and identity), so that every list and view of the context shares it.
 * An object handed in for an object already cached refreshes the cached instance with the values it holds.
 */
package com.renvorio.ris.client.platform.sdo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Property;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.Type;

public class DataAccessServiceWithCaching {

	private static final Map<String, DataAccessServiceWithCaching> instances = new ConcurrentHashMap<>();

	private final Map<String, DataObject> cache = new ConcurrentHashMap<>();

	public static DataAccessServiceWithCaching getInstance(String cacheName) {
		return getInstance(cacheName, null);
	}

	public static DataAccessServiceWithCaching getInstance(String cacheName, String providerCode) {
		return instances.computeIfAbsent(cacheName + "|" + (providerCode == null ? "" : providerCode),
				key -> new DataAccessServiceWithCaching());
	}

	/** The cached instance of the object (refreshed with its values); the object itself when not stored or new. */
	@SuppressWarnings("unchecked")
	public <T extends DataObject> T getCachedInstance(T object) {
		if (object == null || object.getIdentity() == null) {
			return object;
		}
		String key = object.getType().getName() + "#" + object.getIdentity();
		DataObject cached = cache.get(key);
		if (cached == null || cached.getClass() != object.getClass()) {
			cache.put(key, object);
			return object;
		}
		if (cached != object) {
			for (Property property : object.getInstanceProperties()) {
				cached.set(property, object.get(property));
			}
		}
		return (T) cached;
	}

	/** The cached instance of the stored object of that type and identity; null when none is cached. */
	@SuppressWarnings("unchecked")
	public <T extends DataObject> T getCachedByReference(Type type, Object identity) {
		return (T) cache.get(type.getName() + "#" + identity);
	}

	public <T extends DataObject> List<T> getCachedList(List<T> objects) {
		List<T> cached = new ArrayList<>();
		for (T object : objects) {
			cached.add(getCachedInstance(object));
		}
		return cached;
	}

	/** The snapshot's root objects, as cached instances. */
	public <T extends DataObject> List<T> getRootObjects(Snapshot snapshot) {
		List<T> roots = new ArrayList<>();
		for (DataObject root : snapshot.getRoots()) {
			@SuppressWarnings("unchecked")
			T object = (T) root;
			roots.add(getCachedInstance(object));
		}
		return roots;
	}
}
