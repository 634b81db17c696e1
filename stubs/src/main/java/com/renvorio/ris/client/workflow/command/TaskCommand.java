/*
 * Stand-in for the host platform's task command (workflow.command): a command on one task. While it runs the task
 * is being processed (ProcessingContext) and a task action is running (TaskActionContext); the server-side change
 * is done by performAction, and the callback hears of the end or the failure.
 */
package com.renvorio.ris.client.workflow.command;

import java.util.Collections;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.services.TaskLifecycle;

public abstract class TaskCommand extends Command {

	protected final TaskInstance taskInstance;
	protected final ActionContext actionContext;
	protected final ExplicitTaskCommandCallback callback;
	protected TaskResult result;

	protected TaskCommand(TaskInstance taskInstance, ActionContext actionContext, ExplicitTaskCommandCallback callback) {
		this.taskInstance = taskInstance;
		this.actionContext = actionContext;
		this.callback = callback != null ? callback : new ExplicitTaskCommandCallback();
	}

	public TaskInstance getTaskInstance() {
		return taskInstance;
	}

	public TaskResult getResult() {
		return result;
	}

	@Override
	protected boolean internalExecute() {
		ProcessingContext.getInstance().startProcessing(taskInstance);
		TaskActionContext.startAction();
		TaskInstance processed = null;
		Throwable error = null;
		try {
			processed = performAction();
			TaskLifecycle.refresh(taskInstance, processed);
			result = TaskResult.HANDLED;
			return true;
		} catch (RuntimeException e) {
			error = e;
			result = TaskResult.FAILED;
			return false;
		} finally {
			TaskActionContext.endAction();
			ProcessingContext.getInstance().stopProcessing(taskInstance, processed, error);
			if (error != null) {
				callback.onException(error);
			} else {
				callback.onEnd(processed, Collections.emptyList());
			}
		}
	}

	/** Does the action on the server; returns the task as processed. */
	protected abstract TaskInstance performAction();
}
