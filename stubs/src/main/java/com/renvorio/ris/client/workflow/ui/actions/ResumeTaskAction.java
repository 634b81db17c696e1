/*
 * Stand-in for the host platform's resume action (workflow.ui.actions): resumes tasks the current user paused and
 * opens them.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import java.util.List;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

public class ResumeTaskAction extends AbstractOpenTaskAction {

	public ResumeTaskAction(List<TaskInstance> tasks, ActionContext actionContext) {
		super("Resume task", Messages.ResumeTaskAction_label, "128_workflow-forward", tasks, actionContext);
	}

	@Override
	protected boolean canHandle(TaskInstance task) {
		return task.canResume(WorkflowContext.getInstance().getCurrentPerformer());
	}
}
