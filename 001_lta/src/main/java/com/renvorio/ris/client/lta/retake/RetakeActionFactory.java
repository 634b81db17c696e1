/*
 * Creates a retake action for one permitted task by handing it, as a one-element list, to a
 * RetakeTaskActionProvider, and returns null when the provider offers none. The base factory
 * receives "end" and a predicate that accepts any action source.
 */
package com.renvorio.ris.client.lta.retake;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.lta.actionprovider.RetakeTaskActionProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.userdecision.AbstractActionFactory;

import java.util.Collections;

public class RetakeActionFactory extends AbstractActionFactory<TaskInstance> {

	/**
	 * One provider instance is reused for every action this factory creates.
	 */
	RetakeTaskActionProvider provider = new RetakeTaskActionProvider();

	@SuppressWarnings("squid:S1581")
	public RetakeActionFactory() {
		super("end",
				(actionSource) -> {
					return true;
				});
	}

	@Override
	public Action createAction(TaskInstance permittedTask, ActionContext ctx, ActionCategory category) {
		return provider.getRetakeAction(Collections.singletonList(permittedTask), ctx, category).orElse(null);
	}

}
