/*
 * Stand-in for the host platform's processor of one kind of reference: it answers, per checked object, the objects
 * referencing it. convert turns the server's answer (per checked id a snapshot of referencing objects) into that.
 */
package com.renvorio.ris.client.platform.dependencycheck;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;

public abstract class DependenciesCheckProcessor<T extends DynamicClientModelObject> {

	private List<T> checkedObjects = new ArrayList<>();

	public abstract Map<T, List<DynamicClientModelObject>> getResult(ReferencingObjectsInfo info, List<Long> ids);

	void setCheckedObjects(List<T> checkedObjects) {
		this.checkedObjects = checkedObjects;
	}

	protected Map<T, List<DynamicClientModelObject>> convert(Map<Long, Snapshot> referencesById) {
		Map<T, List<DynamicClientModelObject>> result = new LinkedHashMap<>();
		if (referencesById == null) {
			return result;
		}
		for (T checked : checkedObjects) {
			Snapshot snapshot = referencesById.get(DependenciesChecker.idOf(checked));
			if (snapshot == null) {
				continue;
			}
			List<DynamicClientModelObject> referencing = new ArrayList<>();
			for (DataObject root : snapshot.getRoots()) {
				if (root instanceof DynamicClientModelObject) {
					referencing.add((DynamicClientModelObject) root);
				}
			}
			if (!referencing.isEmpty()) {
				result.put(checked, referencing);
			}
		}
		return result;
	}
}
