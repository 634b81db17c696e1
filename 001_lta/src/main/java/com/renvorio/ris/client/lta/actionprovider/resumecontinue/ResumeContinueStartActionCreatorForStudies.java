package com.renvorio.ris.client.lta.actionprovider.resumecontinue;

import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actionprovider.ActionCreatorForStudies;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.actions.AcquisitionLinkedStudiesCondition;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.actionprovider.RequestedProcedureAction;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * Creator class for resume, continue and start actions of ris tasks / requested procedure TextArea and
 * Study mode.
 */
class ResumeContinueStartActionCreatorForStudies extends ActionCreatorForStudies {

	/**
	 * Only these identifiers pass filterAction. getTaskInstanceListActions also uses this list to
	 * accept a mix of them as one start action.
	 */
	private final static List<ActionIdentifier> actionIdentifiers =
			Lists.newArrayList(ActionIdentifier.RESUME, ActionIdentifier.CONTINUE, ActionIdentifier.START );
	private final ProcessingContext processingContext;
	private final ActionProviderHelper actionProviderHelper;
	private final Function<List<Action>, List<javax.swing.Action>> toSwingActions;
	private final ActionCreatorForResumeContinue actionCreatorForResumeContinue;

	ResumeContinueStartActionCreatorForStudies(
			Function<List<Action>, List<javax.swing.Action>> toSwingActions,
			ProcessingContext processingContext,
			ActionProviderHelper actionProviderHelper,
			ActionCreatorForResumeContinue actionCreatorForResumeContinue, ActionContext aContext) {
		super(aContext);
		this.toSwingActions = toSwingActions;
		this.processingContext = processingContext;
		this.actionProviderHelper = actionProviderHelper;
		this.actionCreatorForResumeContinue = actionCreatorForResumeContinue;
	}

	@Override
	protected List<javax.swing.Action> getActionsFromFiltered(List<RequestedProcedure> requestedProcedures) {

		// The ids keep selection order. Single selection uses the first one as the selected study
		// id.
		List<Long> rpIdList = requestedProcedures.stream()
				.map(RequestedProcedure::getPrimaryKey)
				.collect(Collectors.toList());

		List<TaskInstance> taskInstances = Lists.newArrayList();
		// A task shared by several procedures appears more than once here. That is harmless
		// because the processing check below only needs one match.
		requestedProcedures.forEach(rp -> taskInstances.addAll(rp.getList(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES)));

		// If task is processing return an empty list
		if (hasProcessingTask(taskInstances)) {
			// One processing task hides every action for the whole selection, not only for that
			// task.
			return Collections.emptyList();
		}

		if (requestedProcedures.size() == 1) {
			// single selection
			List<Action> actions =
					getActionsForSingleStudy(rpIdList, taskInstances, requestedProcedures.get(0));
			return toSwingActions.apply(actions);
		} 
			// multi selection
			List<Action> actions = getActionsForMultipleStudies(requestedProcedures, rpIdList);
			return toSwingActions.apply(actions);
		
	}

	/**
	 * find available start actions in selected studies
	 *
	 * @param requestedProcedures the selected requestedProcedures
	 * @param rpIdList {@link List} of {@link Long} of studies IDs
	 * @return {@link List} of {@link Action}
	 */
	private List<Action> getActionsForMultipleStudies(List<RequestedProcedure> requestedProcedures, List<Long> rpIdList) {

		// fetch actions from cache for selected RPs
		Map<Long, Set<? extends com.renvorio.ris.common.actionprovider.Action>> actionsForMultiStudies =
				actionProviderHelper.getMultiActions(requestedProcedures, actionContext.getCacheName());

		// fetch all start actions related to the taskInstances from related requestedProcedures
		Set<RequestedProcedureAction> relatedActionSet = actionsForMultiStudies.values()
				.stream()
				.flatMap(Collection::stream)
				.map(RequestedProcedureAction.class::cast)
				.filter(filterAction())
				.collect(Collectors.toSet());
		// Deduplicated so that a task shared by several procedures yields one action instead of
		// one per procedure.
		List<TaskInstance> uniqueTaskInstances = getTaskInstances(requestedProcedures);

		// Text area keeps a task only if it is offered on every selected procedure. Otherwise
		// tasks are grouped by activity context or task type and matched by action count.
		if (actionContext.isTextArea()) {
			return getActionsForMultiStudiesInTA(requestedProcedures, rpIdList, actionsForMultiStudies,
					relatedActionSet, uniqueTaskInstances);
		}
		return getActionsForMultiStudiesNonTA(requestedProcedures, relatedActionSet, uniqueTaskInstances);
	}

	@Override
	protected boolean canProceed(List<RequestedProcedure> requestedProcedures) {
		return !CollectionUtils.isEmpty(requestedProcedures);
	}

	@Override
	protected boolean willProcess(RequestedProcedure requestedProcedure) {
		return !requestedProcedure.isExternal();
	}

	/**
	 * Collects the distinct task instances of the given requested procedures.
	 */
	private List<TaskInstance> getTaskInstances(List<RequestedProcedure> requestedProcedures) {
		List<TaskInstance> allTaskInstances = Lists.newArrayList();
		requestedProcedures.forEach(requestedProcedure -> allTaskInstances.addAll(requestedProcedure.getList(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES)));
		List<TaskInstance> uniqueTaskInstances = allTaskInstances.stream()
				.distinct()
				.collect(Collectors.toList());
		return uniqueTaskInstances;
	}

	/**
	 * An action passes only when it is potentially allowed and its identifier is resume, continue
	 * or start.
	 */
	static Predicate<com.renvorio.ris.common.actionprovider.Action> filterAction() {
		return action -> {
			boolean filter = action.isPotentiallyAllowed();
			filter &= actionIdentifiers.contains(action.getIdentifier());
			return filter;
		};
	}

	/**
	 * for each task check that it has actions on all selected requestedProcedures and return the corresponding actions
	 *
	 * @param requestedProcedures {@link List} of {@link RequestedProcedure}
	 * @param rpIdList {@link List} of {@link Long} requestedProcedure IDs
	 * @param actionsForMultiStudies {@link Map} of requestedProcedure ID and corresponding {@link Action} it owns
	 * @param relatedActionSet {@link Set} of {@link RequestedProcedureAction}, related action on studies
	 * @param uniqueTaskInstances {@link List} of {@link TaskInstance}
	 * @return {@link List} of {@link Action}
	 */
	private List<Action> getActionsForMultiStudiesInTA(List<RequestedProcedure> requestedProcedures,
													   List<Long> rpIdList,
													   Map<Long, Set<? extends com.renvorio.ris.common.actionprovider.Action>> actionsForMultiStudies,
													   Set<RequestedProcedureAction> relatedActionSet,
													   List<TaskInstance> uniqueTaskInstances) {
		// filter task that they have all the requestedProcedures
		Map<Long, List<RequestedProcedureAction>> actionMapByTaskId
				= relatedActionSet.stream()
				.collect(Collectors.groupingBy(com.renvorio.ris.common.actionprovider.Action::getInvolvedTaskId));

		Set<Long> availableTaskIdSet = Sets.newHashSet();
		actionMapByTaskId.forEach((k, v) -> {
			// A task is kept only if every selected procedure id has at least one of its actions.
			// Example: with procedures 1 and 2, task 7 with actions on 1 and 2 is kept; with
			// actions only on 1 it is dropped.
			if (rpIdList.stream().allMatch(rpId -> v.stream().anyMatch(action -> rpId.equals(action.getRequestedProcedureId())))) {
				availableTaskIdSet.add(k);
			}
		});

		Optional<RequestedProcedure> rpOptional = requestedProcedures.stream().filter(RequestedProcedure::isMasterStudy).findFirst();
		boolean studiesAreLinked = new AcquisitionLinkedStudiesCondition().isFulfilled(requestedProcedures);

		RequestedProcedure masterStudy = rpOptional.orElse(null);
		// For acquisition-linked studies with a master, the master's reading tasks are added even
		// when they lack actions on the other procedures, bypassing the all-procedures rule above.
		if (studiesAreLinked && masterStudy != null) {
			List<TaskInstance> masterTasks = masterStudy.getList(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES);
			// reading tasks of the master study
			Set<Long> masterReadingTaskIds = masterTasks.stream().filter(TaskInstance::isReading).map(TaskInstance::getId).collect(Collectors.toSet());
			availableTaskIdSet.addAll(actionsForMultiStudies.get(masterStudy.getPrimaryKey()).stream()
					.map(RequestedProcedureAction.class::cast).filter(filterAction())
					.filter(action -> masterReadingTaskIds.contains(action.getInvolvedTaskId()))
					.map(com.renvorio.ris.common.actionprovider.Action::getInvolvedTaskId)
					.collect(Collectors.toSet()));
		}

		// Each surviving task gets its own action, built from all of its grouped actions across
		// the selected procedures.
		return uniqueTaskInstances.stream()
				.filter(taskInstance -> availableTaskIdSet.contains(taskInstance.getId()))
				.map(taskInstance -> getTaskInstanceListActions(
						actionMapByTaskId.get(taskInstance.getId()), Collections.singletonList(taskInstance)))
				.flatMap(Collection::stream)
				.collect(Collectors.toList());
	}

	/**
	 * Checks if any of the passed task instances is processing.
	 * Processing task cannot be ((re)started, continued, ...)
	 * @param taskInstances (cannot be null)
	 * @return true if processing or false otherwise
	 */
	private boolean hasProcessingTask(List<TaskInstance> taskInstances) {
		return taskInstances.stream().anyMatch(processingContext::isProcessing);
	}

	/**
	 * find available start action related with the taskInstances with different statuses
	 *
	 * @param rpIdList {@link List} of {@link Long} requestedProcedure IDs
	 * @param taskInstances {@link List} of {@link TaskInstance}
	 * @param requestedProcedure {@link RequestedProcedure}
	 * @return {@link List} of {@link Action}
	 */
	private List<Action> getActionsForSingleStudy(List<Long> rpIdList, List<TaskInstance> taskInstances,
												  RequestedProcedure requestedProcedure) {
		Set<RequestedProcedureAction> rpActions =
				actionProviderHelper.getSingleSelectionActionInCache(requestedProcedure, actionContext.getCacheName())
						.stream().map(RequestedProcedureAction.class::cast).collect(Collectors.toSet());

		Set<RequestedProcedureAction> availableActions =
				rpActions.stream().filter(filterAction()).collect(Collectors.toSet());

		// group the actions by task
		Map<Long, List<RequestedProcedureAction>> taskActionMap =
				availableActions.stream().collect(Collectors.groupingBy(
						com.renvorio.ris.common.actionprovider.Action::getInvolvedTaskId));

		List<Action> actions = new ArrayList<>();
		// Only tasks with at least one filtered action get an action; the other tasks are left
		// out.
		for (Map.Entry<Long, List<RequestedProcedureAction>> entry : taskActionMap.entrySet()) {
			List<TaskInstance> tasks = taskInstances.stream()
					.filter(task -> entry.getKey().equals(task.getId()))
					.collect(Collectors.toList());
			// This mutates the task instances, tying them to the single selected study before the
			// action is built.
			tasks.forEach(taskInstance -> taskInstance.setSelectedStudyId(rpIdList.get(0)));
			actions.addAll(getTaskInstanceListActions(entry.getValue(), tasks));
		}
		return actions;
	}

	private Collection<Action> getTaskInstanceListActions(Collection<RequestedProcedureAction> actionList,
														  List<TaskInstance> tasks) {
		// The order matters: only-resume gives resume, only-continue gives continue, and any other
		// mix of the allowed identifiers gives start. An empty list satisfies allMatch and
		// therefore yields a resume action.
		if (actionList.stream().allMatch(action -> ActionIdentifier.RESUME.equals(action.getIdentifier()))) {
			return (Collection) actionCreatorForResumeContinue.createResumeTaskAction(tasks, actionContext)
					.map(Collections::singletonList).orElse(Collections.emptyList());
		}
			if (actionList.stream().allMatch(action -> ActionIdentifier.CONTINUE.equals(action.getIdentifier()))) {
				return (Collection) actionCreatorForResumeContinue.createContinueTaskAction(tasks, actionContext)
						.map(Collections::singletonList).orElse(Collections.emptyList());
			}
				if (actionList.stream().allMatch(action -> actionIdentifiers.contains(action.getIdentifier()))) {
					// mixed identifiers are handled by StartTaskAction
					return (Collection) actionCreatorForResumeContinue.createStartTaskAction(tasks, actionContext)
							.map(Collections::singletonList).orElse(Collections.emptyList());
				}
		return Collections.emptyList();
	}

	private List<Action> getActionsForMultiStudiesNonTA(List<RequestedProcedure> requestedProcedures,
														Set<RequestedProcedureAction> relatedActionSet,
														List<TaskInstance> uniqueTaskInstances) {

		Map<String, List<TaskInstance>> commonStartableTaskMap = Maps.newHashMap();
		Map<String, List<RequestedProcedureAction>> startableActionMap = Maps.newHashMap();
		Map<Long, List<RequestedProcedureAction>> actionMapByTaskId =
				relatedActionSet.stream().collect(Collectors.groupingBy(
						com.renvorio.ris.common.actionprovider.Action::getInvolvedTaskId));

		// group tasks by activity context (if it has an icon) or else by task type
		uniqueTaskInstances.forEach(taskInstance -> {
			List<RequestedProcedureAction> matchedRpActions =
					actionMapByTaskId.get(taskInstance.getId());
			if (CollectionUtils.isNotEmpty(matchedRpActions)) {
				// The grouping key is the activity context primary key when that context has an
				// icon. Otherwise it is the task type id, so same-typed tasks on different
				// procedures share one group.
				String id = taskInstance.getActivityContext() != null &&
						taskInstance.getActivityContext().getIcon() != null ?
						"activityContext:" + ((LongIdentity) taskInstance.getActivityContext().getIdentity()).getPrimaryKey() :
						"taskType:" + taskInstance.getTaskType().getId();
				commonStartableTaskMap.computeIfAbsent(id, k -> new ArrayList<>()).add(taskInstance);
				startableActionMap.computeIfAbsent(id, k -> new ArrayList<>()).addAll(matchedRpActions);
			}
		});

		// A group is kept only when its collected action count equals the number of selected
		// procedures. Example: with 3 procedures selected, a group holding 3 actions gives one
		// action for all of its tasks, while a group holding 2 gives none.
		return startableActionMap.entrySet().stream()
				.filter(e -> e.getValue().size() == requestedProcedures.size())
				.map(e -> getTaskInstanceListActions(e.getValue(),
						commonStartableTaskMap.get(e.getKey())))
				.flatMap(Collection::stream).collect(Collectors.toList());
	}
}
