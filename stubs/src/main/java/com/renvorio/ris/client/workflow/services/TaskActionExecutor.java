/*
 * Stand-in for the host platform's task action executor (workflow.services): runs task actions, the server calls
 * that change tasks. Immediate actions run in the caller's thread; others run away from the event thread while
 * their tasks are being processed, and their callback hears of the outcome on the event thread.
 */
package com.renvorio.ris.client.workflow.services;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.command.ExplicitTaskCommandCallback;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.TaskActionResult;
import com.renvorio.ris.common.workflow.task.TaskActionsResult;

public final class TaskActionExecutor {

	private static final TaskActionExecutor INSTANCE = new TaskActionExecutor();

	private TaskActionExecutor() {
	}

	public static TaskActionExecutor getInstance() {
		return INSTANCE;
	}

	public TaskActionResult executeImmediate(Callable<TaskActionResult> action) throws Exception {
		return action.call();
	}

	public TaskActionsResult executeImmediates(Callable<TaskActionsResult> action) throws Exception {
		return action.call();
	}

	/**
	 * Runs the action on the tasks in the background. The tasks are being processed meanwhile; afterwards the
	 * targeted task (extracted into the context's cache) and the created ones go to the callback.
	 */
	public void execute(List<TaskInstance> tasks, Callable<TaskActionResult> action, ExplicitTaskCommandCallback callback,
			TaskInstanceDataExtractor extractor, ActionContext actionContext) {
		final ExplicitTaskCommandCallback done = callback != null ? callback : new ExplicitTaskCommandCallback();
		for (TaskInstance task : tasks) {
			ProcessingContext.getInstance().startProcessing(task);
		}
		TaskActionContext.startAction();
		new SwingWorker<TaskActionResult, Void>() {
			@Override
			protected TaskActionResult doInBackground() throws Exception {
				return action.call();
			}

			@Override
			protected void done() {
				TaskActionContext.endAction();
				TaskInstance target = null;
				List<TaskInstance> involved = new ArrayList<>();
				Throwable error = null;
				try {
					TaskActionResult result = get();
					String provider = TaskInstance.getProviderCodeFromList(tasks);
					if (result != null) {
						target = extractor.extract(result.getTargetTasks(), provider);
						involved = extractor.extractList(result.getInvolvedTasks(), provider);
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					error = e;
				} catch (ExecutionException e) {
					error = e.getCause();
				}
				for (TaskInstance task : tasks) {
					ProcessingContext.getInstance().stopProcessing(task, error == null && target != null && target.isSameObject(task)
							? target : null, error);
				}
				if (error != null) {
					done.onException(error);
				} else {
					done.onEnd(target, involved);
				}
			}
		}.execute();
	}

	/** True when one of the tasks is the item shown in the text area. */
	public boolean isItemDisplayedInTextArea(List<TaskInstance> tasks) {
		LtaLoadableItem displayed = RisCycleListController.getInstance().getLtaLoadableItemDisplayed().orElse(null);
		if (displayed == null) {
			return false;
		}
		DynamicClientModelObject shown = displayed.getDynamicClientModelObject();
		return shown != null && tasks.stream().anyMatch(task -> task.isSameObject(shown));
	}
}
