/* Stand-in for the workflow condition bundle's caller of a check: the tasks to check, their triggers and what to do with each task. */
package com.renvorio.ris.client.workflowcondition;

import java.util.Collection;
import java.util.List;

import com.renvorio.ris.common.workflowcondition.CheckandwarningRulesTrigger;

public interface IWorkflowConditionTaskCheckerAware {

	/** The ids of the tasks to check. */
	List<Long> getCheckTasks();

	/** The events the task is checked for. */
	Collection<CheckandwarningRulesTrigger> getTrigger(long taskId);

	/** Runs for a task that no rule warns about. */
	void doBusinessAction(long taskId);

	/** Runs for a task whose warnings the user accepted. */
	void doOriginalAction(long taskId);

	/** Receives the actions the rules ask to run afterwards. */
	void postAction(List<IWorkflowConditionPostAction> workflowConditionPostActions);
}
