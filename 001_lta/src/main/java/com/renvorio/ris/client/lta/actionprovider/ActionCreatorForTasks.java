/*
 * Template for building actions from a list of tasks. Tasks are filtered through willProcess, the
 * filtered list is checked by canProceed, and only then is it passed to getActionsFromFiltered.
 * Otherwise the result is an empty list.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Action;

public abstract class ActionCreatorForTasks {
	
	/**
	 * Stored for subclasses to consult when deciding and building actions.
	 */
	protected ActionContext actionContext;
	
	public ActionCreatorForTasks(ActionContext actionContext) {
		this.actionContext = actionContext;
	}
	
	public List<Action> getActions(List<TaskInstance> tasks) {
		List<TaskInstance> filteredTasks = tasks.stream().filter(this::willProcess).collect(Collectors.toList());
		if (!canProceed(filteredTasks)) {
			return Collections.emptyList();
		}
		return getActionsFromFiltered(filteredTasks);
	}
	
	/**
	 * Default keeps every task. Subclasses override it to narrow the list.
	 */
	protected boolean willProcess(TaskInstance task) {
		return true;
	}

	protected abstract boolean canProceed(List<TaskInstance> tasks);
	
	protected abstract List<Action> getActionsFromFiltered(List<TaskInstance> tasks);

}
