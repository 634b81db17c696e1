/*
 * Supplies Swing actions for a selection made entirely of tasks or entirely of requested
 * procedures, and only for the primary, popup and all action categories. getActions checks the
 * kind of the whole selection, casts it and hands it to a creator built for that call by the
 * nested factory. Task selections go to a task creator fed the single-action converter, and
 * procedure selections go to a study creator fed the sorting list converter and the current
 * ProcessingContext. Before the task path runs, a task linked to exactly one procedure gets that
 * procedure's key as its selected study. The two select-clause hooks add activity, task type and
 * procedure paths to the type info they are given.
 */
package com.renvorio.ris.client.lta.actionprovider.resumecontinue;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actionprovider.ActionCreatorForStudies;
import com.renvorio.ris.client.lta.actionprovider.ActionCreatorForTasks;
import com.renvorio.ris.client.lta.actionprovider.ActionProviderUtil;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class ResumeContinueStartTaskActionProvider implements IModelObjectActionProvider {

	/**
	 * A fresh creator is built from this factory on each getActions call; the protected
	 * constructor lets subclasses pass a factory with their own resume/continue creator.
	 */
	private final ResumeContinueActionCreatorFactory actionCreatorFactory;

	public ResumeContinueStartTaskActionProvider() {
		// The ProcessingContext is passed as a supplier, so it is looked up each time a study
		// creator is built, not when the provider is constructed.
		this(new ResumeContinueActionCreatorFactory(
				new ActionCreatorForResumeContinue(),
				ActionProviderUtil.getInstance(),
				ResumeContinueStartTaskActionProvider::toSwingActions,
				ActionUtilities::convertToSwingAction,
				ProcessingContext::getInstance
		));
	}

	protected ResumeContinueStartTaskActionProvider(ResumeContinueActionCreatorFactory actionCreatorFactory) {
		this.actionCreatorFactory = actionCreatorFactory;
	}

	/**
	 * With zero or several procedures the selected study id is left unchanged. The identity is
	 * cast to LongIdentity, so any other identity type throws ClassCastException.
	 */
	private static void setSelectedRequestedProcedureIfOnlyOneProcedureInTask(TaskInstance task) {
		if (task.getRequestedProcedures().size() == 1) {
			Optional<RequestedProcedure> requestedProcedureOptional = task.getRequestedProcedures().stream().findFirst();
			if (requestedProcedureOptional.isPresent()) {
				task.setSelectedStudyId(((LongIdentity) requestedProcedureOptional.get().getIdentity()).getPrimaryKey());
			}
		}
	}

	public static List<javax.swing.Action> toSwingActions(List<Action> actions) {
		// Sorts the caller's list in place by id, ignoring case; String.valueOf turns a null id
		// into the text "null". Ids "resume", "Continue", "start" come out as Continue, resume,
		// start. An unmodifiable list makes the sort throw.
		Collections.sort(actions, (o1, o2) -> String.valueOf(o1.getId()).compareToIgnoreCase(String.valueOf(o2.getId())));
		return ActionUtilities.convertToSwingActions(actions);
	}

	public List<javax.swing.Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {
		// Any category other than primary, popup or all yields no actions.
		if (needSkip(usage)) {
			return Collections.emptyList();
		}

		List<DynamicClientModelObject> objects = dataProvider.getSelection();
		// A null or empty selection, or one mixing tasks and procedures, matches neither branch
		// and falls through to the empty list.
		if (isNotEmptyTaskInstanceList(objects)) {
			List<TaskInstance> taskInstances = objects.stream().map(TaskInstance.class::cast).collect(Collectors.toList());
			// Runs before the creator is built, so the selected study id is already set when
			// actions are created from these tasks.
			taskInstances.forEach(ResumeContinueStartTaskActionProvider::setSelectedRequestedProcedureIfOnlyOneProcedureInTask);
			ActionCreatorForTasks actionCreatorForTasks = actionCreatorFactory.getActionCreatorForTasks(actionContext);
			return actionCreatorForTasks.getActions(taskInstances);
		} else if (isNotEmptyRequestedProcedureList(objects)) {
			List<RequestedProcedure> requestedProcedures = objects.stream().map(RequestedProcedure.class::cast).collect(Collectors.toList());
			ActionCreatorForStudies actionCreatorForStudies = actionCreatorFactory.getActionCreatorForStudies(actionContext);
			return actionCreatorForStudies.getActions(requestedProcedures);
		}
		return Collections.emptyList();
	}

	public static class ResumeContinueActionCreatorFactory {
		private final ActionCreatorForResumeContinue actionCreatorForResumeContinue;
		private final ActionProviderUtil actionProviderUtil;

		private final Supplier<ProcessingContext> processingContextSupplier;
		private final Function<List<Action>, List<javax.swing.Action>> toSwingActions;
		private final Function<Action, javax.swing.Action> convertToSwingAction;

		public ResumeContinueActionCreatorFactory(ActionCreatorForResumeContinue actionCreatorForResumeContinue,
												  ActionProviderUtil actionProviderUtil,
												  Function<List<Action>, List<javax.swing.Action>> toSwingActions,
												  Function<Action, javax.swing.Action> convertToSwingAction,
												  Supplier<ProcessingContext> processingContextSupplier) {
			this.actionCreatorForResumeContinue = actionCreatorForResumeContinue;
			this.actionProviderUtil = actionProviderUtil;
			this.processingContextSupplier = processingContextSupplier;
			this.toSwingActions = toSwingActions;
			this.convertToSwingAction = convertToSwingAction;
		}

		/**
		 * The study creator gets the sorting list converter, so its actions are ordered by id,
		 * plus the ProcessingContext taken from the supplier at this call.
		 */
		public ActionCreatorForStudies getActionCreatorForStudies(ActionContext actionContext) {
			return new ResumeContinueStartActionCreatorForStudies(
					toSwingActions,
					processingContextSupplier.get(),
					ActionProviderHelper.instance(),
					actionCreatorForResumeContinue,
					actionContext
			);
		}

		/**
		 * The task creator gets the per-action converter and ActionProviderUtil; unlike the study
		 * creator, it receives no processing context.
		 */
		public ActionCreatorForTasks getActionCreatorForTasks(ActionContext actionContext) {
			return new ResumeContinueStartActionCreatorForTasks(
					convertToSwingAction,
					actionProviderUtil,
					actionCreatorForResumeContinue,
					actionContext
			);
		}
	}

	/**
	 * Returns true when actions should not be offered for this category.
	 */
	private boolean needSkip(ActionCategory usage) {
		return ActionCategory.PRIMARY != usage
				&& ActionCategory.POPUP != usage
				&& ActionCategory.ALL != usage;
	}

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
		// Asks for the activity context, and the task type with its activity, under each
		// procedure's task instances.
		result.addTaskInstances().addActivityContext();

		result.addTaskInstances().addTaskType().addActivity();
	}

	@Override
	public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo result) {
		result.addActivityContext();
		// Loads the procedures that setSelectedRequestedProcedureIfOnlyOneProcedureInTask reads
		// from each task.
		result.addRequestedProcedures();
	}
}
