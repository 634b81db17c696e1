/*
 * Stand-in for the host platform's task action (workflow.ui.actions): a workspace action on a selection of tasks.
 * It is done only when every task allows it (canPerformActionOnAllTasks); else its result is CANNOT_HANDLE_TASK.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.command.TaskResult;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

public abstract class TaskActionImpl extends Action {

	protected final List<TaskInstance> tasks;
	protected final ActionContext actionContext;
	protected TaskResult result;

	protected TaskActionImpl(String id, String label, String icon, List<TaskInstance> tasks, ActionContext actionContext) {
		super(label);
		setId(id);
		setIconPath(icon);
		this.tasks = new ArrayList<>(tasks);
		this.actionContext = actionContext;
	}

	public List<TaskInstance> getTasks() {
		return tasks;
	}

	public TaskResult getResult() {
		return result;
	}

	/**
	 * The label of an activity (in a context) from a translation map: the entry of "activity.context", else of
	 * "activity", else the activity name itself.
	 */
	public static String getTranslatedLabel(Map<String, String> translations, String activityName, String activityContextName) {
		if (translations != null) {
			if (activityContextName != null && translations.containsKey(activityName + "." + activityContextName)) {
				return translations.get(activityName + "." + activityContextName);
			}
			if (translations.containsKey(activityName)) {
				return translations.get(activityName);
			}
		}
		return activityName;
	}

	/** True when every task allows the action. */
	protected boolean canPerformActionOnAllTasks() {
		return !tasks.isEmpty() && tasks.stream().allMatch(this::canHandle);
	}

	protected abstract boolean canHandle(TaskInstance task);

	/** The paths of the tasks the action returns. */
	protected RisTaskInstanceTypeInfo getTaskSelectedClause() {
		RisTaskInstanceTypeInfo typeInfo = new RisTaskInstanceTypeInfo();
		typeInfo.addTaskType().addActivity();
		typeInfo.addActivityContext();
		typeInfo.addRequestedProcedures();
		typeInfo.addResponsibles();
		typeInfo.addPerformer();
		return typeInfo;
	}

	@Override
	public void performAction(Object source) {
		if (!canPerformActionOnAllTasks()) {
			result = TaskResult.CANNOT_HANDLE_TASK;
			return;
		}
		performOnTasks(source);
	}

	protected abstract void performOnTasks(Object source);
}
