/* Stand-in for the host platform's task states. */
package com.renvorio.ris.common.workflow.task;

public enum State {
	Assigned,
	Pending,
	InProgress,
	Processing,
	Completed,
	Failed;

	/** The state's stored value. */
	public String getValue() {
		return name();
	}
}
