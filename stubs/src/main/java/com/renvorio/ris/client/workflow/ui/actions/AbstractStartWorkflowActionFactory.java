/*
 * Stand-in for the host platform's start-workflow action factory (workflow.ui.actions): makes the action that
 * starts a named workflow on requested procedures, when the procedures fulfil the factory's condition.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import java.util.Collection;
import java.util.HashMap;
import java.util.function.Predicate;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

public abstract class AbstractStartWorkflowActionFactory {

	private final String workflowName;
	private final Predicate<Collection<RequestedProcedure>> condition;

	protected AbstractStartWorkflowActionFactory(String workflowName, Predicate<Collection<RequestedProcedure>> condition) {
		this.workflowName = workflowName;
		this.condition = condition;
	}

	public String getWorkflowName() {
		return workflowName;
	}

	/** True when the workflow may be started on the procedures. */
	public boolean isFulfilled(Collection<RequestedProcedure> requestedProcedures) {
		return !requestedProcedures.isEmpty() && condition.test(requestedProcedures);
	}

	/** The action for the selection (null: none), with the workflow variables it starts the workflow with. */
	protected abstract Action createStartWorkflowAction(ActionDataProvider dataProvider,
			Collection<RequestedProcedure> requestedProcedures, HashMap<String, Object> variableMap,
			ActionContext actionContext, ActionCategory category);

	/** The operation the user needs permission for (null: none). */
	protected abstract String getAccessControlOperation();

	public abstract void addExtraProcedureSelectClause(RequestedProcedureTypeInfo requestedProcedureSelectClause);

	public abstract void addExtraTaskSelectClause(RisTaskInstanceTypeInfo taskInstanceSelectClause);

	/** The action for the selection, see createStartWorkflowAction. */
	public Action createAction(ActionDataProvider dataProvider, Collection<RequestedProcedure> requestedProcedures,
			HashMap<String, Object> variableMap, ActionContext actionContext, ActionCategory category) {
		return createStartWorkflowAction(dataProvider, requestedProcedures, variableMap, actionContext, category);
	}

	/** The operation the user needs permission for, see getAccessControlOperation. */
	public String getRequiredOperation() {
		return getAccessControlOperation();
	}
}
