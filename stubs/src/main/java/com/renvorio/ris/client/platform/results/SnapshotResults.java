/*
 * Stand-in for the host platform's loading result holding a snapshot: its value is the snapshot's root objects,
 * shared through the text area's data cache of the provider when asked (getValueAndSkipCache gives the snapshot's
 * own copies).
 */
package com.renvorio.ris.client.platform.results;

import java.util.ArrayList;
import java.util.List;

import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.Status;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.platform.sdo.DataAccessServiceWithCaching;

public class SnapshotResults<T extends DataObject> extends Results<List<T>> {

	private final Snapshot snapshot;
	private final boolean useCache;
	private final String providerCode;

	public SnapshotResults(Status status, Snapshot snapshot, boolean useCache, String providerCode) {
		super(status, (List<T>) null);
		this.snapshot = snapshot;
		this.useCache = useCache;
		this.providerCode = providerCode;
	}

	@Override
	public List<T> getValue() {
		if (snapshot == null) {
			return new ArrayList<>();
		}
		return useCache ? DataAccessServiceWithCaching.getInstance("TextArea", providerCode).getRootObjects(snapshot)
				: getValueAndSkipCache();
	}

	@SuppressWarnings("unchecked")
	public List<T> getValueAndSkipCache() {
		List<T> roots = new ArrayList<>();
		if (snapshot != null) {
			for (DataObject root : snapshot.getRoots()) {
				roots.add((T) root);
			}
		}
		return roots;
	}

	public Snapshot getSnapshot() {
		return snapshot;
	}
}
