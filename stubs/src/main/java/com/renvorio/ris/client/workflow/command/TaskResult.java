/*
 * Stand-in for the host platform's result of a task command (workflow.command).
 */
package com.renvorio.ris.client.workflow.command;

public enum TaskResult {
	/** The action was done on the task. */
	HANDLED,
	/** The action cannot be done on (one of) the tasks. */
	CANNOT_HANDLE_TASK,
	/** The action failed. */
	FAILED
}
