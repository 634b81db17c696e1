/*
 * Stand-in for the host platform's workflow snapshot manager (workflow.sdo): turns snapshots the server returns
 * into client objects, and keeps the client objects of a cache (per cache name and provider) so that every part of
 * the client works on the latest copy of a task or study.
 */
package com.renvorio.ris.client.workflow.sdo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.workflow.model.identity.Performer;

public class WorkflowClientSnapshotManager {

	private static final WorkflowClientSnapshotManager NON_CACHED = new WorkflowClientSnapshotManager(null);
	private static final Map<String, WorkflowClientSnapshotManager> CACHES = new HashMap<>();

	private final Map<ObjectReference, DataObject> cache;

	private WorkflowClientSnapshotManager(Map<ObjectReference, DataObject> cache) {
		this.cache = cache;
	}

	/** A manager that keeps nothing: every extraction gives new objects. */
	public static WorkflowClientSnapshotManager getNonCachedInstance() {
		return NON_CACHED;
	}

	/** The manager of the cache of this name and provider. */
	public static synchronized WorkflowClientSnapshotManager getInstance(String cacheName, String providerCode) {
		return CACHES.computeIfAbsent(cacheName + "@" + providerCode, k -> new WorkflowClientSnapshotManager(new HashMap<>()));
	}

	/** A snapshot of the performer (for sending it to the server). */
	public static Snapshot createSnapshot(Performer performer) {
		return DataAccessService.createSnapShot(new SelectClause("user"), performer);
	}

	public <T> List<T> extractList(Snapshot snapshot) {
		List<T> result = new ArrayList<>();
		if (snapshot == null) {
			return result;
		}
		for (Object root : DataAccessService.getRootObjects(snapshot)) {
			@SuppressWarnings("unchecked")
			T object = (T) (root instanceof DataObject ? getCachedInstance((DataObject) root) : root);
			result.add(object);
		}
		return result;
	}

	public <T> Set<T> extractSet(Snapshot snapshot) {
		return new LinkedHashSet<>(this.<T>extractList(snapshot));
	}

	/**
	 * The cache's object for the given one: the given object itself becomes the cached copy (newer data replaces
	 * older). Without a cache the object is returned as it is.
	 */
	public synchronized <T extends DataObject> T getCachedInstance(T object) {
		if (cache == null || !(object instanceof DynamicClientModelObject) || object.getIdentity() == null) {
			return object;
		}
		cache.put(((DynamicClientModelObject) object).getObjectReference(), object);
		return object;
	}

	/** The cached object of the reference, or null. */
	public synchronized DataObject getCached(ObjectReference reference) {
		return cache == null ? null : cache.get(reference);
	}
}
