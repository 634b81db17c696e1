package com.renvorio.ris.client.lta.actionprovider.adhocaddendum;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actionprovider.ActionCreatorForStudies;
import com.renvorio.ris.client.lta.actionprovider.ActionProviderUtil;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.cycling.requestedprocedure.RequestedProcedureService;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import javax.swing.Action;

/**
 * Creates Adhoc Addendum workflow actions for selected studies.  Checks
 * the appropriate ActionIdentifiers for availability, as well as the reporting
 * state of the studies.  Constructs actions for the ones that have been
 * verified.
 *
 */
class AdhocAddendumWorkflowActionCreatorForStudies extends  ActionCreatorForStudies {

	/**
	 * Offers the create and start addendum actions when studies are selected rather than tasks.
	 */
	private final 	RequestedProcedureService requestedProcedureService;
	private final 	AddendumActionFactory     actionFactory;
	private final 	ActionProviderUtil        actionProviderUtil;
	private final ReportCheckerUtil reportCheckerUtil;
	private final	Function<List<Action>, List<Action>> toGroupedActionsFunction;
	private final ProcessingContext processingContext;


	public AdhocAddendumWorkflowActionCreatorForStudies(
			ProcessingContext processingContext, ReportCheckerUtil reportCheckerUtil,
			RequestedProcedureService requestedProcedureService, AddendumActionFactory actionFactory,
			ActionProviderUtil actionProviderUtil,
			Function<List<Action>, List<Action>> toGroupedActionsFunction,
			ActionContext actionContext) {

		super(actionContext);
		this.processingContext =  processingContext;
		this.reportCheckerUtil = reportCheckerUtil;
		this.requestedProcedureService = requestedProcedureService;
		this.actionFactory = actionFactory;
		this.actionProviderUtil = actionProviderUtil;
		this.toGroupedActionsFunction = toGroupedActionsFunction;
	}


	@Override
	protected List<Action> getActionsFromFiltered(List<RequestedProcedure> filteredStudies) {
		List<Action> actions = new ArrayList<>();

		// Both checks are independent, so zero, one or both actions can result, always create
		// before start.
		if (actionProviderUtil.canPerformAction(getBuilderRP(actionContext, filteredStudies,
				ActionIdentifier.CREATE_ADDENDUM_READING))) {

			actions.add(actionFactory.createCreateAddendumWorkflowAction(filteredStudies, actionContext));
		}

		if (actionProviderUtil.canPerformAction(getBuilderRP(actionContext, filteredStudies,
				ActionIdentifier.START_ADDENDUM_READING))) {

			actions.add(actionFactory.createStartAddendumWorkflowAction(filteredStudies, actionContext));
		}

	     // Grouping is applied even when the list is empty.
	     return toGroupedActionsFunction.apply(actions);
	}


	/** Constructs an ActionProviderUtil builder for actions on more
	 * than one study 
	 * @param actionContext
	 * @param actionIdentifier 
	 * @param rps The list of studies for which a workflow is to be started
	 * 
	 * @return the helper to construct actions based on the input
	 */
	private ActionProviderUtil.Builder getBuilderRP(
			ActionContext actionContext, List<RequestedProcedure> rps, ActionIdentifier actionIdentifier) {

		// Unlike the task variant, all studies are passed and the ANY multi-selection mode is set.
		return actionProviderUtil.Builder()
				.selections(rps)
				.actionContext(actionContext)
				.actionIdentifier(actionIdentifier)
				.selector(ActionProviderHelper.MultiSelection.ANY);

	}


	@Override
	protected boolean willProcess(RequestedProcedure studies) {
		// Every selected study passes through unfiltered; the whole list is judged in canProceed
		// instead.
		return true;
	}


	@Override
	protected boolean canProceed(List<RequestedProcedure> studies) {
		return areValidRequestedProcedures(studies);
	}

	/**
	 * Checks if the action creation can proceed or not.
	 *
	 * @param  requestedProcedures the {@code List} of selected {@link RequestedProcedure}s.
	 * @return                     {@code true} if requested procedure can proceed, else {@code false}.
	 */
	private boolean areValidRequestedProcedures(List<RequestedProcedure> requestedProcedures) {
		// Assumes at least one procedure, because get(0) is read. Only the first procedure is
		// checked against the PowerScribe report.
		return hasNoProcessingTasks(requestedProcedures)
				&& reportCheckerUtil.checkExternalReport(requestedProcedures)
				&& reportCheckerUtil.checkOnPowerScribeReport(requestedProcedures.get(0))
				&& allHaveSameTaskInstance(requestedProcedures);
	}

	/**
	 * Verifies that each of the {@link TaskInstance}s for the {@link RequestedProcedure}
	 * is not being processed.
	 *
	 * @param  requestedProcedures the {@code List} of selected {@link RequestedProcedure}s.
	 * @return                     {@code true} if none of the task instances for all the requested procedures are
	 *                             being processed, {@code false} otherwise.
	 */
	private boolean hasNoProcessingTasks(List<RequestedProcedure> requestedProcedures) {
		// Any task of any selected procedure that is still being processed blocks both actions.
		return requestedProcedures.stream()
				.flatMap(rp -> ((List<TaskInstance>) rp.get(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES)).stream())
				.noneMatch(task -> processingContext.isProcessing(task));
	}


	/**
	 * Checks if {@link RequestedProcedure}s belong to the same report
	 *
	 * @param  requestedProcedures the {@link RequestedProcedure}s to be checked
	 * @return                     {@code true} if there is a single {@link RequestedProcedure} or all
	 *                             belong to the same report, {@code false} otherwise
	 */
	private boolean allHaveSameTaskInstance(Collection<RequestedProcedure> requestedProcedures) {
		return requestedProcedures.size() == 1 || requestedProcedureService.studiesBelongToSameReport(new ArrayList<>(requestedProcedures));
	}

}
