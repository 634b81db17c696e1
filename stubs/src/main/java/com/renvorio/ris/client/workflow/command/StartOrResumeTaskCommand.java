/*
 * Stand-in for the host platform's start-or-resume command (workflow.command): starts a waiting task (or resumes
 * a paused one) for the current user, e.g. when it is cycled to in the text area. The item's context data go with
 * the task as its changed data.
 */
package com.renvorio.ris.client.workflow.command;

import java.util.Map;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.sdo.ActionContextSelectClause;
import com.renvorio.ris.client.workflow.services.TaskLifecycle;

public class StartOrResumeTaskCommand extends TaskCommand {

	private final Map<String, ?> contextData;

	public StartOrResumeTaskCommand(TaskInstance taskInstance, ActionContext actionContext, Map<String, ?> contextData) {
		super(taskInstance, actionContext, null);
		this.contextData = contextData;
	}

	@Override
	protected TaskInstance performAction() {
		if (contextData != null) {
			for (Map.Entry<String, ?> entry : contextData.entrySet()) {
				if (entry.getValue() instanceof java.io.Serializable) {
					taskInstance.getUpdatedData().getValues().put(entry.getKey(), entry.getValue());
				}
			}
		}
		return TaskLifecycle.startOrResume(taskInstance, new ActionContextSelectClause.Builder(actionContext).build());
	}
}
