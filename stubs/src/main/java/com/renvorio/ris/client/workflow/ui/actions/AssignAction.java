/*
 * Stand-in for the host platform's assign action (workflow.ui.actions): lets the user choose who the tasks are
 * assigned to (per kind of task), then assigns them.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.assignment.AssignToDialogController;

public class AssignAction extends AbstractAssignAction {

	private final Map<TaskDifferentiator, List<TaskInstance>> tasksByKind;

	public AssignAction(Map<TaskDifferentiator, List<TaskInstance>> tasksByKind, ActionContext actionContext, IconSize iconSize) {
		super("assign", Messages.AssignAction_label, "128_workflow-forward", all(tasksByKind), actionContext);
		this.tasksByKind = new LinkedHashMap<>(tasksByKind);
	}

	private static List<TaskInstance> all(Map<TaskDifferentiator, List<TaskInstance>> tasksByKind) {
		List<TaskInstance> all = new ArrayList<>();
		tasksByKind.values().forEach(all::addAll);
		return all;
	}

	@Override
	protected boolean canHandle(TaskInstance task) {
		return !task.hasEnded() && !(task.isStarted() && !task.isPerformer(WorkflowContext.getInstance().getCurrentPerformer()));
	}

	@Override
	protected void performOnTasks(Object source) {
		for (Map.Entry<TaskDifferentiator, List<TaskInstance>> entry : tasksByKind.entrySet()) {
			AssignToDialogController dialog = new AssignToDialogController(getLabel(), getLabel(), getIconPath(),
					entry.getKey().getTaskType());
			dialog.setProviderCode(IAttachmentOwner.getProviderCodeFromList(entry.getValue()));
			dialog.initialize();
			dialog.open(true);
			if (!dialog.isCreatePressed()) {
				return;
			}
			AbstractAssignAction kind = new AbstractAssignAction(getId(), getLabel(), getIconPath(), entry.getValue(), actionContext) {
				@Override
				protected boolean canHandle(TaskInstance task) {
					return true;
				}

				@Override
				protected void performOnTasks(Object ignored) {
					assignAll(dialog.getAssignment());
				}
			};
			kind.performAction(source);
			result = kind.getResult();
		}
	}
}
