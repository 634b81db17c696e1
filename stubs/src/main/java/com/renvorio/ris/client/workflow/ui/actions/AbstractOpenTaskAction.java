/*
 * Stand-in for the host platform's common part of the start, resume and continue actions (workflow.ui.actions):
 * starts (or resumes) the tasks for the current user on the server where needed and opens them in the cycle list.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.CurrentOptions;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.TaskInstanceMetaDataFactory;
import com.renvorio.ris.client.workflow.command.TaskResult;
import com.renvorio.ris.client.workflow.command.ExplicitTaskCommandCallback;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.sdo.ActionContextSelectClause;
import com.renvorio.ris.client.workflow.services.TaskLifecycle;

abstract class AbstractOpenTaskAction extends TaskActionImpl {

	AbstractOpenTaskAction(String id, String label, String icon, List<TaskInstance> tasks, ActionContext actionContext) {
		super(id, label, icon, tasks, actionContext);
	}

	@Override
	protected void performOnTasks(Object source) {
		List<TaskInstance> opened = new ArrayList<>();
		ExplicitTaskCommandCallback callback = new ExplicitTaskCommandCallback();
		for (TaskInstance task : tasks) {
			if (task.isStartedByCurrentUser()) {
				opened.add(task);
				continue;
			}
			ProcessingContext.getInstance().startProcessing(task);
			TaskInstance started = null;
			RuntimeException error = null;
			try {
				started = TaskLifecycle.startOrResume(task, new ActionContextSelectClause.Builder(actionContext)
						.setExtraSelectClause(getTaskSelectedClause().toString()).build());
				TaskLifecycle.refresh(task, started);
				opened.add(started);
			} catch (RuntimeException e) {
				error = e;
			} finally {
				ProcessingContext.getInstance().stopProcessing(task, started, error);
			}
			if (error != null) {
				result = TaskResult.FAILED;
				callback.onException(error);
				return;
			}
			callback.onEnd(started, new ArrayList<>());
		}
		result = TaskResult.HANDLED;
		List<LtaLoadableItem> items = new ArrayList<>();
		for (TaskInstance task : opened) {
			LtaLoadableItem item = new LtaLoadableItem(TaskInstanceMetaDataFactory.createFromTaskInstance(task, true), task);
			item.setContextData("autoMerge", CurrentOptions.getAutoMergeStrategy());
			items.add(item);
		}
		if (items.size() == 1) {
			displayTaskItem(items.get(0));
		} else if (!items.isEmpty()) {
			RisCycleListController.getInstance().startCycling(items, 0);
		}
	}

	/** Shows the item of an opened task: cycles to it in the text area. */
	protected void displayTaskItem(LtaLoadableItem taskItem) {
		RisCycleListController.getInstance().startCycling(Collections.singletonList(taskItem), 0);
	}
}
