/*
 * Stand-in for the host platform's dependency check before deleting set-up objects: for each kind of reference
 * added (ReferencingObjectsInfo) it finds the objects referencing each selected object, through the processor
 * registered for that kind or else from the in-memory server (the stored objects of the referencing type whose
 * reference path leads to the selected object). References of error kinds keep an object from being deleted.
 */
package com.renvorio.ris.client.platform.dependencycheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.model.Identity;
import com.renvorio.ris.common.server.InMemoryServer;

public class DependenciesChecker<T extends DynamicClientModelObject> {

	private final List<T> selectedObjects;
	private final List<ReferencingObjectsInfo> referencedTableInfos = new ArrayList<>();
	private final Map<ReferencingObjectsInfo, DependenciesCheckProcessor<T>> processors = new HashMap<>();
	private final Map<T, Map<ReferencingObjectsInfo, List<DynamicClientModelObject>>> errorResultMap = new LinkedHashMap<>();
	private final Map<T, Map<ReferencingObjectsInfo, List<DynamicClientModelObject>>> warningResultMap = new LinkedHashMap<>();
	private final List<T> canBeDeletedList = new ArrayList<>();
	private DefaultDeleteWarningRender<T> render;

	public DependenciesChecker(List<T> selectedObjects) {
		this.selectedObjects = new ArrayList<>(selectedObjects);
	}

	public DependenciesChecker<T> addReferencedTableInfo(ReferencingObjectsInfo info) {
		referencedTableInfos.add(info);
		return this;
	}

	public void registerProcessor(ReferencingObjectsInfo info, DependenciesCheckProcessor<T> processor) {
		processors.put(info, processor);
	}

	public List<T> getSelectedObjects() {
		return selectedObjects;
	}

	public DependenciesCheckModel<T> getDependenciesCheckModel() {
		return null;
	}

	public DefaultDeleteWarningRender<T> getRender() {
		if (render == null) {
			render = new DefaultDeleteWarningRender<>();
		}
		return render;
	}

	/** Finds the references of every selected object; afterwards the result maps and the can-be-deleted list hold the outcome. */
	public void checkDependencies() {
		errorResultMap.clear();
		warningResultMap.clear();
		canBeDeletedList.clear();
		List<Long> ids = new ArrayList<>();
		for (T object : selectedObjects) {
			ids.add(idOf(object));
		}
		for (ReferencingObjectsInfo info : referencedTableInfos) {
			Map<T, List<DynamicClientModelObject>> found;
			DependenciesCheckProcessor<T> processor = processors.get(info);
			if (processor != null) {
				processor.setCheckedObjects(selectedObjects);
				found = processor.getResult(info, ids);
			} else {
				found = findInServer(info);
			}
			if (found == null) {
				continue;
			}
			for (Map.Entry<T, List<DynamicClientModelObject>> entry : found.entrySet()) {
				if (entry.getValue() == null || entry.getValue().isEmpty()) {
					continue;
				}
				Map<T, Map<ReferencingObjectsInfo, List<DynamicClientModelObject>>> target = info.isError() ? errorResultMap
						: warningResultMap;
				target.computeIfAbsent(entry.getKey(), k -> new LinkedHashMap<>()).put(info, entry.getValue());
			}
		}
		for (T object : selectedObjects) {
			if (!errorResultMap.containsKey(object)) {
				canBeDeletedList.add(object);
			}
		}
	}

	private Map<T, List<DynamicClientModelObject>> findInServer(ReferencingObjectsInfo info) {
		Map<T, List<DynamicClientModelObject>> found = new LinkedHashMap<>();
		String path = info.getReferencePath();
		if (info.getType() == null || path == null) {
			return found;
		}
		for (T object : selectedObjects) {
			if (object.getIdentity() == null) {
				continue;
			}
			List<DynamicClientModelObject> referencing = new ArrayList<>();
			for (DataObject candidate : InMemoryServer.getInstance().<DataObject> find(info.getType().getName(),
					o -> InMemoryServer.matches(o, path, object))) {
				if (candidate instanceof DynamicClientModelObject) {
					referencing.add((DynamicClientModelObject) candidate);
				}
			}
			found.put(object, referencing);
		}
		return found;
	}

	public Map<T, Map<ReferencingObjectsInfo, List<DynamicClientModelObject>>> getErrorResultMap() {
		return errorResultMap;
	}

	public Map<T, Map<ReferencingObjectsInfo, List<DynamicClientModelObject>>> getWarningResultMap() {
		return warningResultMap;
	}

	public List<T> getCanBeDeletedList() {
		return canBeDeletedList;
	}

	/** The rendered result: what cannot be deleted and why, with the warnings. */
	public JComponent getDetailContent() {
		Map<T, Map<ReferencingObjectsInfo, List<DynamicClientModelObject>>> all = new LinkedHashMap<>(errorResultMap);
		for (Map.Entry<T, Map<ReferencingObjectsInfo, List<DynamicClientModelObject>>> warning : warningResultMap.entrySet()) {
			all.computeIfAbsent(warning.getKey(), k -> new LinkedHashMap<>()).putAll(warning.getValue());
		}
		return getRender().render(all, canBeDeletedList);
	}

	/** Checks and asks the user; the check model then holds the objects to delete. */
	public void show() {
		new DependenciesCheckerPopupHandler<T>().popup(this, getDependenciesCheckModel());
	}

	static Long idOf(DataObject object) {
		Object identity = object.getIdentity();
		Object key = identity instanceof Identity ? ((Identity) identity).getPrimaryKey() : identity;
		return key instanceof Number ? ((Number) key).longValue() : null;
	}
}
