/* Stand-in for the host platform's context of the task a cycle list item was opened for. */
package com.renvorio.hap.cyclelist.data;

public class TaskContext {

	private final boolean qc;

	public TaskContext(boolean qc) {
		this.qc = qc;
	}

	/** Whether the item was opened for a quality control task. */
	public boolean isQC() {
		return qc;
	}
}
