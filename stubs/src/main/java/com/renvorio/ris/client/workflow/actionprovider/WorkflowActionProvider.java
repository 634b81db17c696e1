/*
 * Stand-in for the host platform's workflow action provider (workflow.actionprovider): offers the action of a
 * start-workflow factory for the selected studies (or the studies of the selected tasks), when the factory's
 * condition holds, the user has the factory's permission and, with an action identifier, the server allows that
 * action on the studies. The action gets the workflow variables: the workflow name and the studies.
 */
package com.renvorio.ris.client.workflow.actionprovider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.actions.AbstractStartWorkflowActionFactory;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

public class WorkflowActionProvider implements IModelObjectActionProvider {

	/** The workflow variable that names the workflow to start. */
	public static final String WORKFLOW_NAME = "workflowName";

	private final AbstractStartWorkflowActionFactory factory;
	private final ActionIdentifier actionIdentifier;

	public WorkflowActionProvider(AbstractStartWorkflowActionFactory factory) {
		this(factory, null);
	}

	public WorkflowActionProvider(AbstractStartWorkflowActionFactory factory, ActionIdentifier actionIdentifier) {
		this.factory = factory;
		this.actionIdentifier = actionIdentifier;
	}

	@Override
	public List<javax.swing.Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory category) {
		List<DynamicClientModelObject> selection = dataProvider == null ? null : dataProvider.getSelection();
		if (selection == null || selection.isEmpty()) {
			return Collections.emptyList();
		}
		Set<RequestedProcedure> procedures = new LinkedHashSet<>();
		for (DynamicClientModelObject object : selection) {
			if (object instanceof RequestedProcedure) {
				procedures.add((RequestedProcedure) object);
			} else if (object instanceof TaskInstance) {
				procedures.addAll(((TaskInstance) object).getRequestedProcedures());
			} else {
				return Collections.emptyList();
			}
		}
		List<RequestedProcedure> studies = new ArrayList<>(procedures);
		if (!factory.isFulfilled(studies)) {
			return Collections.emptyList();
		}
		String operation = factory.getRequiredOperation();
		if (operation != null && !AccessControlChecker.getInstance().isPotentiallyAllowed(operation)) {
			return Collections.emptyList();
		}
		if (actionIdentifier != null && !ActionProviderHelper.instance().needActionsCreation(
				studies.stream().map(RequestedProcedure::getPrimaryKey).collect(Collectors.toList()),
				studies.get(0).getProviderCode(), actionContext, "requestedProcedure", actionIdentifier, null,
				ActionProviderHelper.PermissionCheck.CHECK, ActionProviderHelper.MultiSelection.ALL)) {
			return Collections.emptyList();
		}
		HashMap<String, Object> variables = new HashMap<>();
		variables.put(WORKFLOW_NAME, factory.getWorkflowName());
		variables.put(WorkflowVariableNames.REQUESTED_PROCEDURES, new ArrayList<>(
				studies.stream().map(RequestedProcedure::getObjectReference).collect(Collectors.toList())));
		Action action = factory.createAction(dataProvider, studies, variables, actionContext, category);
		return action == null ? Collections.emptyList() : Collections.singletonList(ActionUtilities.convertToSwingAction(action));
	}

	@Override
	public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo titi) {
		factory.addExtraTaskSelectClause(titi);
	}

	@Override
	public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo rpti) {
		factory.addExtraProcedureSelectClause(rpti);
	}
}
