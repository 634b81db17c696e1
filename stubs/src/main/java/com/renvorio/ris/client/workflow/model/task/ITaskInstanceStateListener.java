/*
 * Stand-in for the host platform's task state listener (workflow.model.task): told when a task's state changes.
 */
package com.renvorio.ris.client.workflow.model.task;

import com.renvorio.ris.common.workflow.task.State;

public interface ITaskInstanceStateListener {

	void stateChanged(TaskInstance taskInstance, State oldState, State newState);
}
