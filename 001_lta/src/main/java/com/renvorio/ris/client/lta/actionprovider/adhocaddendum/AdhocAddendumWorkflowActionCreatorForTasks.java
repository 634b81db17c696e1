/*
 * Builds adhoc addendum actions when the selection is tasks, through hooks overridden from
 * ActionCreatorForTasks. canProceed accepts exactly one task. willProcess keeps a task only when
 * it is not being processed, its procedures pass the external and PowerScribe report checks, and
 * they share one report. getActionsFromFiltered then adds a create action, a start action, or
 * both, depending on which the permission check allows, and passes the list through the grouping
 * function.
 */
package com.renvorio.ris.client.lta.actionprovider.adhocaddendum;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actionprovider.ActionCreatorForTasks;
import com.renvorio.ris.client.lta.actionprovider.ActionProviderUtil;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.cycling.requestedprocedure.RequestedProcedureService;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import javax.swing.Action;

class AdhocAddendumWorkflowActionCreatorForTasks extends ActionCreatorForTasks {

	/**
	 * Despite its name, this holds the ProcessingContext instance itself and is queried directly.
	 */
	private final ProcessingContext processingContextSupplier;
	private final ReportCheckerUtil reportCheckerUtil;
	private final RequestedProcedureService requestedProcedureService; 
	private final AddendumActionFactory actionFactory;
	private final ActionProviderUtil actionProviderUtil;
	/**
	 * Applied to the finished action list, so the shape of the result is decided by the caller
	 * that built this creator.
	 */
	private final  Function<List<Action>, List<Action>> toGroupedActionsFunction;

	public AdhocAddendumWorkflowActionCreatorForTasks(
			ProcessingContext processingContext, ReportCheckerUtil reportCheckerUtil,
			RequestedProcedureService requestedProcedureService, AddendumActionFactory actionFactory,
			ActionProviderUtil actionProviderUtil,
			Function<List<Action>, List<Action>> toGroupedActionsFunction,
			ActionContext actionContext) {
		// The action context is kept by the superclass and read back as the actionContext field in
		// getActionsFromFiltered.
		super(actionContext);

		this.processingContextSupplier = processingContext;
		this.reportCheckerUtil = reportCheckerUtil;
		this.requestedProcedureService = requestedProcedureService;
		this.actionFactory = actionFactory;
		this.actionProviderUtil = actionProviderUtil;
		this.toGroupedActionsFunction = toGroupedActionsFunction;
	}

	@Override
	protected boolean canProceed(List<TaskInstance> tasks) {
		// Zero tasks or more than one are both rejected.
		return tasks.size() == 1;
	}
	
	private boolean isValidTaskInstance(TaskInstance taskInstance) {
		// The null and size checks come before the copy-and-get(0), so an empty procedure
		// collection never reaches index 0. The PowerScribe check sees only the first procedure in
		// the collection's iteration order.
		return !processingContextSupplier.isProcessing(taskInstance) 
			   && null != taskInstance.getRequestedProcedures()
			   && 0 != taskInstance.getRequestedProcedures().size()
			   && reportCheckerUtil.checkExternalReport(taskInstance.getRequestedProcedures())
			   && reportCheckerUtil.checkOnPowerScribeReport(new ArrayList<>(taskInstance.getRequestedProcedures()).get(0))
			   && allHaveSameTaskInstance(taskInstance.getRequestedProcedures());
	}

	/**
	 * Checks if {@link RequestedProcedure}s belong to the same report
	 *
	 * @param  requestedProcedures the {@link RequestedProcedure}s to be checked
	 * @return                     {@code true} if there is a single {@link RequestedProcedure} or all
	 *                             belong to the same report, {@code false} otherwise
	 */
	private boolean allHaveSameTaskInstance(Collection<RequestedProcedure> requestedProcedures) {
		// A single procedure passes without calling the service. Two procedures on different
		// reports return false.
		return requestedProcedures.size() == 1 || requestedProcedureService.studiesBelongToSameReport(new ArrayList<>(requestedProcedures));
	}


	@Override
	protected boolean willProcess(TaskInstance taskInstance) {
		return isValidTaskInstance(taskInstance);
	}

	@Override
	protected List<Action> getActionsFromFiltered(List<TaskInstance> filteredTasks) {
		// Only element 0 is used; canProceed allows only a single task.
		TaskInstance taskInstance = filteredTasks.get(0);
		List<Action> actions = new ArrayList<>();

		// Each identifier is checked on its own, so the list can hold none, one or both actions,
		// with create always ahead of start. Both actions receive the same procedures.
		if (actionProviderUtil.canPerformAction(getBuilder(actionContext, taskInstance, ActionIdentifier.CREATE_ADDENDUM_READING))) {
		     actions.add( actionFactory.createCreateAddendumWorkflowAction(taskInstance.getRequestedProcedures(), actionContext));
		}

		if (actionProviderUtil.canPerformAction(getBuilder(actionContext, taskInstance, ActionIdentifier.START_ADDENDUM_READING))) {
			actions.add(actionFactory.createStartAddendumWorkflowAction(taskInstance.getRequestedProcedures(), actionContext));
		}

	    return  toGroupedActionsFunction.apply(actions);
	}


	/**
	 * Constructs an ActionProviderUtil builder for actions on a TaskInstance or alike
	 *
	 * @param actionContext
	 * @param taskInstance
	 * @param actionIdentifier
	 * @return the helper to construct actions based on the input
	 */
	private ActionProviderUtil.Builder getBuilder(
			ActionContext actionContext, TaskInstance taskInstance, ActionIdentifier actionIdentifier) {

		// Unlike the study-based creator, this builder sets a single selection and no
		// multi-selection selector.
		return actionProviderUtil.Builder()
					.selection(taskInstance)
					.actionContext(actionContext)
					.actionIdentifier(actionIdentifier);

	}
}
