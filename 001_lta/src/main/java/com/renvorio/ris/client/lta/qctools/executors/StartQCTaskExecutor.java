/*
 * Adapts one workflow task instance to the QC executor contract. It permits every action and takes
 * its requested procedures from the task. It grants access only when the inherited task filter
 * keeps that task, and it starts and stops processing through the shared ProcessingContext
 * singleton.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

@SuppressWarnings("boxing")
public class StartQCTaskExecutor extends AbstractQCExecutor {

	public StartQCTaskExecutor(final TaskInstance taskInstance, final ActionContext actionContext) {
		super();
		this.taskInstance = taskInstance;
		this.actionContext = actionContext;
	}

	@Override
	public boolean isAllowedForAction(final QCAction action) {
		return true;
	}

	@Override
	public Set<RequestedProcedure> getRequestedProcedures() {
		return taskInstance.getRequestedProcedures();
	}

	@Override
	public boolean checkAccessControl() {
		// The single task is wrapped in a one-element set so the inherited collection filter can
		// be reused; a null or empty result means access is denied.
		final Collection<TaskInstance> allowedTaskInstances = getFilteredTasks(Collections.singleton(taskInstance));
		return allowedTaskInstances != null && !allowedTaskInstances.isEmpty();
	}

	@Override
	public void stopProcessing() {
		// The task is passed as both of the first two arguments with null as the third, and the
		// inherited exceptions collection is emptied only after processing has stopped.
		ProcessingContext.getInstance().stopProcessing(taskInstance, taskInstance, null);
		exceptions.clear();
	}

	@Override
	public void startProcessing() {
		ProcessingContext.getInstance().startProcessing(taskInstance);
	}
}
