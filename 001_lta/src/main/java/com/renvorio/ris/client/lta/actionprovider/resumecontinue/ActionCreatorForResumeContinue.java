/*
 * Builds the start, continue and resume task actions for a list of task instances. Each method
 * passes its arguments unchanged to the action's constructor and wraps the result in an Optional
 * that always holds a value, so callers can chain map and orElse.
 */
package com.renvorio.ris.client.lta.actionprovider.resumecontinue;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.actions.ContinueTaskAction;
import com.renvorio.ris.client.workflow.ui.actions.ResumeTaskAction;
import com.renvorio.ris.client.workflow.ui.actions.StartTaskAction;

import java.util.List;
import java.util.Optional;

/**
 * Creator class for start, continue and resume action of ris tasks/ requested procedures
 */
class ActionCreatorForResumeContinue {

	Optional<StartTaskAction> createStartTaskAction(List<TaskInstance> taskInstances,
			ActionContext actionContext) {
		// Because of Optional.of the result is never empty, so the callers' orElse(emptyList)
		// fallbacks never apply to these methods.
		return Optional.of(new StartTaskAction(taskInstances, actionContext));
	}

	Optional<ContinueTaskAction> createContinueTaskAction(List<TaskInstance> taskInstances,
			ActionContext actionContext) {
		return Optional.of(new ContinueTaskAction(taskInstances, actionContext));
	}

	Optional<ResumeTaskAction> createResumeTaskAction(List<TaskInstance> taskInstances,
			ActionContext actionContext) {
		return Optional.of(new ResumeTaskAction(taskInstances, actionContext));
	}

}
