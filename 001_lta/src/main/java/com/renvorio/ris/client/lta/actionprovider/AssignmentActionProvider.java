/*
 * Builds the assign and assign-to-me menu entries for a selection made entirely of task instances
 * or entirely of requested procedures. getActions picks the icon size from the menu category and
 * converts the workspace actions that getMoreAndPopupActions returns into Swing actions. Both
 * selection paths ask ActionProviderHelper for the actions on the selected objects and keep only
 * the ASSIGN or ASSIGN_TO_ME ones that are potentially allowed. They then keep the selected tasks
 * whose ids those actions name, group those tasks by TaskDifferentiator, and add at most one
 * assign action followed by at most one assign-to-me action. If any involved task is being
 * processed, no actions are offered. The two select-clause hooks widen queries so that the
 * activity and activity-context display names used for labels are loaded.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionGroup;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.renvorio.ris.client.workflow.ui.actions.AssignAction;
import com.renvorio.ris.client.workflow.ui.actions.AssignToMeAction;
import com.renvorio.ris.client.workflow.ui.actions.Messages;
import com.renvorio.ris.client.workflow.ui.actions.TaskDifferentiator;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.actionprovider.RequestedProcedureAction;
import com.renvorio.ris.common.actionprovider.TaskAction;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.Action;

import org.apache.commons.collections.CollectionUtils;

/**
 * Action Provider for assign/assign to me operation
 */
public class AssignmentActionProvider implements IModelObjectActionProvider {

	/**
	 * The assign-to-me result carries this id whether it is a single action or a group, so
	 * anything looking it up by id finds either form.
	 */
	public static final String ACTION_ID_ASSIGN_TO_ME = "assignToMe";

	@Override
	public List<Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext,
			ActionCategory category) {
		List<Action> actions;
		// POPUP and MORE share small icons and ALL uses medium icons; both go through the same
		// builder, so only the icon size differs between these menus.
		switch (category) {
			case POPUP:
			case MORE:
				actions = ActionUtilities
						.convertToSwingActions(this.getMoreAndPopupActions(dataProvider, actionContext, IconSize.SMALL));
				break;

			case ALL:
				actions = ActionUtilities
						.convertToSwingActions(this.getMoreAndPopupActions(dataProvider, actionContext, IconSize.MEDIUM));
				break;

			// Any other category contributes nothing from this provider.
			default:
				actions = Collections.emptyList();
				break;
		}

		return actions;
	}

	@SuppressWarnings("unchecked")
	protected List<com.renvorio.hap.workspace.action.Action> getMoreAndPopupActions(ActionDataProvider dataProvider,
			ActionContext actionContext, IconSize iconSize) {
		List<DynamicClientModelObject> objects = dataProvider.getSelection();
		List<com.renvorio.hap.workspace.action.Action> actions;

		// Tasks are tested first. A mixed selection of tasks and procedures passes neither check,
		// because each check requires every element to be of one type, so it gets an empty list.
		if (this.isNotEmptyTaskInstanceList(objects)) {
			actions = this.getActionsForTasks(objects, actionContext, iconSize);
		} else if (this.isNotEmptyRequestedProcedureList(objects)) {
			actions = this.getActionsForStudies(objects, actionContext, iconSize);
		} else {
			actions = Lists.newArrayList();
		}

		return actions;
	}

	@SuppressWarnings("unchecked")
	protected List<com.renvorio.hap.workspace.action.Action> getActionsForTasks(List<DynamicClientModelObject> objects, ActionContext actionContext,
			IconSize iconSize) {
		// The cast holds because this path is only reached when every selected object is a
		// TaskInstance.
		List<TaskInstance> taskInstances = objects.stream().map(TaskInstance.class::cast).collect(Collectors.toList());
		// One task in processing suppresses the actions for the whole selection rather than
		// yielding a partial set.
		if (this.hasProcessingTask(taskInstances)) {
			return Collections.emptyList();
		}

		// The per-key sets are flattened by the two generators below, so the map keys themselves
		// are not used there.
		Map<Long, Set<? extends com.renvorio.ris.common.actionprovider.Action>> actionsForMultiTasks = ActionProviderHelper.instance()
				.getMultiActions(objects, actionContext.getCacheName());

		List<com.renvorio.hap.workspace.action.Action> result = new ArrayList<>();

		// Assign is generated before assign-to-me, which fixes their order in the returned list.
		this.generateAssignActionForTasks(actionContext, iconSize, taskInstances, actionsForMultiTasks, result);
		this.generateAssignToMeActionForTasks(actionContext, taskInstances, actionsForMultiTasks, result);

		return result;
	}

	protected void generateAssignToMeActionForTasks(ActionContext actionContext, List<TaskInstance> taskInstances,
			Map<Long, Set<? extends com.renvorio.ris.common.actionprovider.Action>> actionsForMultiTasks,
			List<com.renvorio.hap.workspace.action.Action> result) {
		// Collects the ids of tasks that have a potentially allowed ASSIGN_TO_ME action. The cast
		// assumes the helper returns task actions for a task selection, and the set collapses
		// duplicate ids.
		Set<Long> assignToMeTaskIdSet = actionsForMultiTasks.values()
				.stream()
				.flatMap(Collection::stream)
				.map(TaskAction.class::cast)
				.filter(filterAction(ActionIdentifier.ASSIGN_TO_ME))
				.map(TaskAction::getTaskId)
				.collect(Collectors.toSet());

		this.generateAssignToMeAction(actionContext, taskInstances, result, assignToMeTaskIdSet);
	}

	protected void generateAssignActionForTasks(ActionContext actionContext, IconSize iconSize,
			List<TaskInstance> taskInstances,
			Map<Long, Set<? extends com.renvorio.ris.common.actionprovider.Action>> actionsForMultiTasks,
			List<com.renvorio.hap.workspace.action.Action> result) {
		// Same reduction as for assign-to-me, but keeps potentially allowed ASSIGN actions, giving
		// the ids of the tasks that may be assigned.
		Set<Long> assignableTaskIdSet = actionsForMultiTasks.values()
				.stream()
				.flatMap(Collection::stream)
				.map(TaskAction.class::cast)
				.filter(filterAction(ActionIdentifier.ASSIGN))
				.map(TaskAction::getTaskId)
				.collect(Collectors.toSet());

		this.generateAssignAction(actionContext, iconSize, taskInstances, result, assignableTaskIdSet);
	}

	protected List<com.renvorio.hap.workspace.action.Action> getActionsForStudies(List<DynamicClientModelObject> objects, ActionContext actionContext,
			IconSize iconSize) {
		// External procedures are dropped first; if every selected procedure is external, nothing
		// is offered.
		List<RequestedProcedure> requestedProcedures = objects.stream()
				.map(RequestedProcedure.class::cast)
				.filter(o -> !o.isExternal())
				.collect(Collectors.toList());
		if (CollectionUtils.isEmpty(requestedProcedures)) {
			return Collections.emptyList();
		}

		List<TaskInstance> taskInstances = Lists.newArrayList();
		// A task linked to two selected procedures is added twice here. The processing check runs
		// on this raw list, and duplicates are removed afterwards with distinct, which relies on
		// TaskInstance equality.
		requestedProcedures.forEach(rp -> taskInstances.addAll(rp.getList(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES)));
		if (this.hasProcessingTask(taskInstances)) {
			return Collections.emptyList();
		}

		List<TaskInstance> uniqueTaskInstances = taskInstances.stream().distinct().collect(Collectors.toList());
		List<Long> rpIdList = requestedProcedures.stream()
				.map(RequestedProcedure::getPrimaryKey)
				.collect(Collectors.toList());

		// Unlike the task path, these are procedure-level actions, and each one refers to its task
		// through getInvolvedTaskId.
		Map<Long, Set<? extends com.renvorio.ris.common.actionprovider.Action>> actionsForMultiStudies = ActionProviderHelper.instance()
				.getMultiActions(requestedProcedures, actionContext.getCacheName());

		List<com.renvorio.hap.workspace.action.Action> result = new ArrayList<>();
		this.generateAssignActionForStudies(actionContext, iconSize, uniqueTaskInstances, actionsForMultiStudies, result);
		this.generateAssignToMeActionForStudies(actionContext, uniqueTaskInstances, actionsForMultiStudies, result);

		return result;
	}

	protected void generateAssignToMeActionForStudies(ActionContext actionContext, List<TaskInstance> uniqueTaskInstances,
			Map<Long, Set<? extends com.renvorio.ris.common.actionprovider.Action>> actionsForMultiStudies,
			List<com.renvorio.hap.workspace.action.Action> result) {
		// Keeps the potentially allowed ASSIGN_TO_ME procedure actions. Grouping them by involved
		// task id and keeping only the keys gives the set of task ids they cover.
		Set<RequestedProcedureAction> relatedAssignToMeActionSet = actionsForMultiStudies.values().stream()
				.flatMap(Collection::stream)
				.map(RequestedProcedureAction.class::cast)
				.filter(filterAction(ActionIdentifier.ASSIGN_TO_ME))
				.collect(Collectors.toSet());
		Map<Long, List<RequestedProcedureAction>> assignToMeActionMapByTaskId =
				relatedAssignToMeActionSet.stream().collect(Collectors.groupingBy(com.renvorio.ris.common.actionprovider.Action::getInvolvedTaskId));

		Set<Long> assignToMeTaskIdSet = assignToMeActionMapByTaskId.keySet();
		this.generateAssignToMeAction(actionContext, uniqueTaskInstances, result, assignToMeTaskIdSet);
	}

	private void generateAssignToMeAction(
			ActionContext actionContext,
			List<TaskInstance> uniqueTaskInstances,
			List<com.renvorio.hap.workspace.action.Action> result,
			Set<Long> assignToMeTaskIdSet) {
		// Example: if the tasks are 1, 2 and 3 and the allowed ids are {2, 3, 9}, tasks 2 and 3
		// remain. Id 9 is ignored because no such task is among them.
		List<TaskInstance> assignToMeTaskInstances = uniqueTaskInstances.stream()
				.filter(taskInstance -> assignToMeTaskIdSet.contains(taskInstance.getId()))
				.collect(Collectors.toList());
		// A null map, produced when the task list contains a null entry, is treated the same as an
		// empty map: no action is added.
		Map<TaskDifferentiator, List<TaskInstance>> assignToMeTasksByDifferentiator = this.reassignableTasksByTaskDifferentiator(assignToMeTaskInstances);
		if (assignToMeTasksByDifferentiator != null && !assignToMeTasksByDifferentiator.isEmpty()) {
			com.renvorio.hap.workspace.action.Action assignToMe = this.getAssignToMeMoreAction(assignToMeTasksByDifferentiator, actionContext);
			if (assignToMe != null) {
				result.add(assignToMe);
			}
		}
	}

	protected void generateAssignActionForStudies(ActionContext actionContext, IconSize iconSize, List<TaskInstance> uniqueTaskInstances,
			Map<Long, Set<? extends com.renvorio.ris.common.actionprovider.Action>> actionsForMultiStudies,
			List<com.renvorio.hap.workspace.action.Action> result) {
		// Mirrors the assign-to-me reduction for ASSIGN, producing the task ids on which
		// procedure-level assign is potentially allowed.
		Set<RequestedProcedureAction> relatedAssignActionSet = actionsForMultiStudies.values().stream()
				.flatMap(Collection::stream)
				.map(RequestedProcedureAction.class::cast)
				.filter(filterAction(ActionIdentifier.ASSIGN))
				.collect(Collectors.toSet());
		Map<Long, List<RequestedProcedureAction>> assignActionMapByTaskId =
				relatedAssignActionSet.stream().collect(Collectors.groupingBy(com.renvorio.ris.common.actionprovider.Action::getInvolvedTaskId));

		Set<Long> assignableTaskIdSet = assignActionMapByTaskId.keySet();
		this.generateAssignAction(actionContext, iconSize, uniqueTaskInstances, result, assignableTaskIdSet);
	}

	private void generateAssignAction(ActionContext actionContext, IconSize iconSize, List<TaskInstance> uniqueTaskInstances,
			List<com.renvorio.hap.workspace.action.Action> result, Set<Long> assignableTaskIdSet) {
		// Only tasks whose id the helper allowed are kept. The whole grouped map goes into a
		// single AssignAction together with the icon size.
		List<TaskInstance> assignableTaskInstances = uniqueTaskInstances.stream()
				.filter(taskInstance -> assignableTaskIdSet.contains(taskInstance.getId()))
				.collect(Collectors.toList());
		Map<TaskDifferentiator, List<TaskInstance>> assignableTasksByDifferentiator = this.reassignableTasksByTaskDifferentiator(assignableTaskInstances);
		if (assignableTasksByDifferentiator != null && !assignableTasksByDifferentiator.isEmpty()) {
			result.add(new AssignAction(assignableTasksByDifferentiator, actionContext, iconSize));
		}
	}

	private boolean hasProcessingTask(List<TaskInstance> taskInstances) {
		// Asks the ProcessingContext singleton about each task and stops at the first task that is
		// being processed.
		return taskInstances.stream().anyMatch(task -> ProcessingContext.getInstance().isProcessing(task));
	}

	/**
	 * Shared by the task and procedure paths. An action passes only if it is potentially allowed
	 * and its identifier is the requested one.
	 */
	public static Predicate<com.renvorio.ris.common.actionprovider.Action> filterAction(ActionIdentifier actionIdentifier) {
		return action -> {
			boolean filter = action.isPotentiallyAllowed();
			filter &= actionIdentifier == action.getIdentifier();
			return filter;
		};
	}

	/**
	 *
	 * get Assign to Me action for Assign to Me
	 */
	private com.renvorio.hap.workspace.action.Action getAssignToMeMoreAction(Map<TaskDifferentiator, List<TaskInstance>> tasks, ActionContext actionContext) {
		// Creates one AssignToMeAction per differentiator group. Its label is the display name
		// plus a count suffix when the group holds more than one task; for example, a group of
		// three tasks gets " (3)" and a group of one gets no suffix.
		List<com.renvorio.hap.workspace.action.Action> assignToMeActions = new ArrayList<>();
		for (Map.Entry<TaskDifferentiator, List<TaskInstance>> taskEntry : tasks.entrySet()) {
			TaskDifferentiator differentiator = taskEntry.getKey();
			String addToLabel = taskEntry.getValue().size() > 1 ? " (" + taskEntry.getValue().size() + ")" : "";
			String displayName = null;
			String icon = null;

			// The activity context's name and icon take precedence when the differentiator has
			// one; otherwise the task type's activity supplies them.
			if (differentiator.getActivityContext() != null) {
				displayName = differentiator.getActivityContext().getLocalisedDisplayName().getName();
				icon = differentiator.getActivityContext().getIcon();
			} else {
				displayName = differentiator.getTaskType().getActivity().getLocalisedDisplayName().getName();
				icon = differentiator.getTaskType().getActivity().getIcon();
			}

			assignToMeActions.add(new AssignToMeAction(taskEntry.getValue(), displayName + addToLabel, icon, actionContext));
		}

		// With exactly one group, the entry's per-group label and icon are replaced by the generic
		// message and a fixed icon. With several groups, the entries become children of an
		// ActionGroup, and both forms carry ACTION_ID_ASSIGN_TO_ME. With no groups the method
		// returns null, which callers check for.
		if (assignToMeActions.size() == 1) {
			com.renvorio.hap.workspace.action.Action assignToMeAction = assignToMeActions.get(0);
			assignToMeAction.setLabel(Messages.TaskActionProvider_5);
			assignToMeAction.setIconPath("128_workflow-forward"); //$NON-NLS-1$
			assignToMeAction.setId(ACTION_ID_ASSIGN_TO_ME);
			return assignToMeAction;
		} else if (assignToMeActions.size() > 1) {
			List<TaskInstance> allTasks = new ArrayList<>();
			Iterator<List<TaskInstance>> i = tasks.values().iterator();
			while (i.hasNext()) {
				allTasks.addAll(i.next());
			}

			return new ActionGroup.ActionGroupImpl(ACTION_ID_ASSIGN_TO_ME,
					Messages.TaskActionProvider_7, "128_workflow-forward", assignToMeActions); //$NON-NLS-1$
		} else {
			return null;
		}
	}

	/**
	 * Groups tasks by TaskDifferentiator, which is built from the task type and the remote flag
	 * and, for the activities listed below, the activity context. A null task aborts the grouping
	 * and returns null, discarding what was built. Grouping in a HashMap depends on
	 * TaskDifferentiator's equals and hashCode.
	 */
	protected Map<TaskDifferentiator, List<TaskInstance>> reassignableTasksByTaskDifferentiator(List<TaskInstance> tasks) {
		Map<TaskDifferentiator, List<TaskInstance>> groupedTasksByTaskDifferentiator = new HashMap<>();

		for (TaskInstance task : tasks) {
			if (task != null) {
				TaskDifferentiator differentiator = null;
				TaskType taskType = task.getTaskType();

				String activityName = taskType.getActivity().getName();

				// Only these five activity names split a type's tasks further by activity context,
				// and only when the task has one. Every other task is grouped by type and remote
				// flag alone.
				if (("reading".equals(activityName) //$NON-NLS-1$
						|| "addendum reading".equals(activityName) //$NON-NLS-1$
						|| "new case".equals(activityName) //$NON-NLS-1$
						|| "case review".equals(activityName)
						|| "case follow-up".equals(activityName)) //$NON-NLS-1$
						&& task.getActivityContext() != null) {
					differentiator = new TaskDifferentiator(taskType,
							task.getActivityContext(), task.isRemote());
				} else {
					differentiator = new TaskDifferentiator(taskType, task.isRemote());
				}

				List<TaskInstance> groupedTasks = null;
				// Gets or creates the list for this key, so each group keeps its tasks in input
				// order.
				if (groupedTasksByTaskDifferentiator.containsKey(differentiator)) {
					groupedTasks = groupedTasksByTaskDifferentiator.get(differentiator);
				} else {
					groupedTasks = new ArrayList<>();
					groupedTasksByTaskDifferentiator.put(differentiator,
							groupedTasks);
				}
				groupedTasks.add(task);
			} else {
				return null;
			}
		}

		return groupedTasksByTaskDifferentiator;
	}

	/**
	 * A null or empty selection is false; otherwise the result is true only if every element is a
	 * TaskInstance.
	 */
	private boolean isNotEmptyTaskInstanceList(List<DynamicClientModelObject> objects) {
		if (CollectionUtils.isEmpty(objects)) {
			return false;
		}
		return objects.stream().allMatch(TaskInstance.class::isInstance);
	}

	private boolean isNotEmptyRequestedProcedureList(List<DynamicClientModelObject> objects) {
		if (CollectionUtils.isEmpty(objects)) {
			return false;
		}

		return objects.stream().allMatch(RequestedProcedure.class::isInstance);
	}

	@Override
	public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo result) {
		// Procedure queries load, for each task instance, its activity's localised display and its
		// activity context's localisable and localised display. getAssignToMeMoreAction reads
		// these for its labels.
		result.addTaskInstances()
		.addTaskType()
		.addActivity()
		.addLocalisedDisplay();

		result.addTaskInstances().addActivityContext().addLocalisableDisplay();
		result.addTaskInstances().addActivityContext().addLocalisedDisplay();
	}

	@Override
	public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo result) {
		// Task queries load the same display data directly on the task rather than through the
		// procedure's task instances.
		result.addTaskType().addActivity().addLocalisedDisplay();
		result.addActivityContext().addLocalisableDisplay();
		result.addActivityContext().addLocalisedDisplay();
	}
}
