/* Stand-in for the host platform's task states. */
package com.renvorio.ris.common.workflow.task;

public enum State {
	Assigned,
	Pending,
	InProgress,
	Processing,
	Completed,
	Failed
}
