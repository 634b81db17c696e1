/*
 * Stand-in for the host platform's common part of the assignment actions (workflow.ui.actions): assigns each
 * task on the server, while it is being processed, and announces the change.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import java.util.ArrayList;
import java.util.List;

import com.renvorio.ris.client.platform.core.EventTopic;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.command.ExplicitTaskCommandCallback;
import com.renvorio.ris.client.workflow.command.TaskResult;
import com.renvorio.ris.client.workflow.event.WorkflowEvents;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.services.TaskLifecycle;
import com.renvorio.ris.common.assignment.AssignmentData;

abstract class AbstractAssignAction extends TaskActionImpl {

	AbstractAssignAction(String id, String label, String icon, List<TaskInstance> tasks, ActionContext actionContext) {
		super(id, label, icon, tasks, actionContext);
	}

	/** Assigns every task as the assignment says; stops at the first failure. */
	protected void assignAll(AssignmentData assignment) {
		for (TaskInstance task : tasks) {
			ProcessingContext.getInstance().startProcessing(task);
			TaskInstance assigned = null;
			RuntimeException error = null;
			try {
				assigned = TaskLifecycle.assign(task, assignment);
				TaskLifecycle.refresh(task, assigned);
			} catch (RuntimeException e) {
				error = e;
			} finally {
				ProcessingContext.getInstance().stopProcessing(task, assigned, error);
			}
			if (error != null) {
				result = TaskResult.FAILED;
				new ExplicitTaskCommandCallback().onException(error);
				return;
			}
			WorkflowEvents.fire(EventTopic.TaskStateChanged, assigned, assigned.getState());
		}
		result = TaskResult.HANDLED;
	}

	List<TaskInstance> tasks() {
		return new ArrayList<>(tasks);
	}
}
