/*
 * Reuses the resume/continue/start provider but swaps in a creator that offers the start, continue
 * and resume task actions only when every selected task's activity name is one of three listed
 * names. Each action it creates displays its task by adding it as a child of the current item in
 * the comparison study cycle list and loading it there. Selection checks, category filtering and
 * conversion to Swing actions come unchanged from the parent. When any task has another activity,
 * every create method returns an empty Optional.
 */
package com.renvorio.ris.client.lta.actionprovider.resumecontinue;

import com.renvorio.ris.client.lta.actionprovider.ActionProviderUtil;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisComparisonStudyCycleListController;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.actions.ContinueTaskAction;
import com.renvorio.ris.client.workflow.ui.actions.ResumeTaskAction;
import com.renvorio.ris.client.workflow.ui.actions.StartTaskAction;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class TaskActionForComparisonProvider extends ResumeContinueStartTaskActionProvider {
	public TaskActionForComparisonProvider() {
		// Same wiring as the parent's default constructor except for the creator.
		super(new ResumeContinueActionCreatorFactory(
				new ActionCreatorForComparison(),
				ActionProviderUtil.getInstance(),
				ResumeContinueStartTaskActionProvider::toSwingActions,
				ActionUtilities::convertToSwingAction,
				ProcessingContext::getInstance
		));
	}

	private static class ActionCreatorForComparison extends ActionCreatorForResumeContinue {
		/**
		 * Names are matched exactly and with case, through List.contains.
		 */
		private final List<String> supportedActivities = Arrays.asList("addendum reading", "order review", "report approval");

		@Override
		Optional<StartTaskAction> createStartTaskAction(List<TaskInstance> tasks, ActionContext actionContext) {
			if (isSupportedActivity(tasks)) {
				// The anonymous subclass changes only how the task item is displayed; the rest of
				// the start behaviour is inherited.
				return Optional.of(new StartTaskAction(tasks, actionContext) {
					@Override
					protected void displayTaskItem(LtaLoadableItem taskItem) {
						RisComparisonStudyCycleListController.getInstance().addChildTaskToCurrentItemAndLoad(taskItem);
					}
				});
			}
			return Optional.empty();
		}

		@Override
		Optional<ContinueTaskAction> createContinueTaskAction(List<TaskInstance> tasks, ActionContext actionContext) {
			if (isSupportedActivity(tasks)) {
				return Optional.of(new ContinueTaskAction(tasks, actionContext) {
					@Override
					protected void displayTaskItem(LtaLoadableItem taskItem) {
						RisComparisonStudyCycleListController.getInstance().addChildTaskToCurrentItemAndLoad(taskItem);
					}
				});
			}
			return Optional.empty();
		}

		@Override
		Optional<ResumeTaskAction> createResumeTaskAction(List<TaskInstance> tasks, ActionContext actionContext) {
			if (isSupportedActivity(tasks)) {
				return Optional.of(new ResumeTaskAction(tasks, actionContext) {
					@Override
					protected void displayTaskItem(LtaLoadableItem taskItem) {
						RisComparisonStudyCycleListController.getInstance().addChildTaskToCurrentItemAndLoad(taskItem);
					}
				});
			}
			return Optional.empty();
		}

		private boolean isSupportedActivity(List<TaskInstance> tasks) {
			// An empty task list passes allMatch, so actions are still created. Tasks with "order
			// review" and "report approval" pass; one task with "Report Approval" makes the whole
			// list fail. A null task type or activity throws NullPointerException.
			return tasks.stream()
					.map(t -> t.getTaskType().getActivity().getName())
					.allMatch(supportedActivities::contains);
		}
	}
}
