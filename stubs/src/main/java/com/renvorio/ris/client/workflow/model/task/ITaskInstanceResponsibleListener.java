/*
 * Stand-in for the host platform's task responsible listener (workflow.model.task): told when who a task is
 * assigned to changes.
 */
package com.renvorio.ris.client.workflow.model.task;

public interface ITaskInstanceResponsibleListener {

	void responsiblesChanged();
}
