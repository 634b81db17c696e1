/*
 * Stand-in for the host platform's task data extractor (workflow.services): takes the tasks out of the snapshots
 * a task action returns, into the cache of the action's area.
 */
package com.renvorio.ris.client.workflow.services;

import java.util.List;

import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.sdo.WorkflowClientSnapshotManager;

public class TaskInstanceDataExtractor {

	private final String cacheName;

	private TaskInstanceDataExtractor(String cacheName) {
		this.cacheName = cacheName;
	}

	public static TaskInstanceDataExtractor createForCache(ActionContext actionContext) {
		return new TaskInstanceDataExtractor(actionContext == null ? null : actionContext.getCacheName());
	}

	/** The first task of the snapshot, or null. */
	public TaskInstance extract(Snapshot snapshot, String providerCode) {
		List<TaskInstance> tasks = extractList(snapshot, providerCode);
		return tasks.isEmpty() ? null : tasks.get(0);
	}

	public List<TaskInstance> extractList(Snapshot snapshot, String providerCode) {
		WorkflowClientSnapshotManager manager = cacheName == null ? WorkflowClientSnapshotManager.getNonCachedInstance()
				: WorkflowClientSnapshotManager.getInstance(cacheName, providerCode);
		return manager.extractList(snapshot);
	}
}
