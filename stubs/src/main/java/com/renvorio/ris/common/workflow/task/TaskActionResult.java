/* Stand-in for the host platform's result of one task action: the targeted task and the tasks it created, as snapshots. */
package com.renvorio.ris.common.workflow.task;

import java.io.Serializable;

import com.renvorio.hap.sdo.Snapshot;

public class TaskActionResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Snapshot targetTasks;
	private final Snapshot involvedTasks;

	public TaskActionResult(Snapshot targetTasks, Snapshot involvedTasks) {
		this.targetTasks = targetTasks;
		this.involvedTasks = involvedTasks;
	}

	public Snapshot getTargetTasks() {
		return targetTasks;
	}

	public Snapshot getInvolvedTasks() {
		return involvedTasks;
	}
}
