/*
 * Provides the adhoc addendum actions for comparison studies by reusing
 * AdhocAddendumWorkflowActionProvider with an action factory of its own. The create action it
 * returns skips updating related tasks and asks for the requested procedures to be refreshed. The
 * start action adds the new item as a child of the current item in the comparison-study cycle list
 * instead of the default display and replace behaviour.
 */
package com.renvorio.ris.client.lta.actionprovider.adhocaddendum;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actionprovider.ActionProviderUtil;
import com.renvorio.ris.client.lta.textarea.userdecision.action.CreateAddendumWorkflowAction;
import com.renvorio.ris.client.lta.textarea.userdecision.action.StartAddendumWorkflowAction;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisComparisonStudyCycleListController;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.ui.cycling.requestedprocedure.RequestedProcedureService;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.Action;

public class AdhocAddendumWorkflowActionForComparisonProvider extends AdhocAddendumWorkflowActionProvider {

	public AdhocAddendumWorkflowActionForComparisonProvider() {
		// The same shared ActionProviderUtil goes both to the provider and to the creator factory,
		// so their permission checks use one helper.
		super(ActionProviderUtil.getInstance(),
				new AdhocAddendumWorkflowActionProvider.AdhocAddendumWorkflowActionCreatorFactory(
				ActionProviderUtil.getInstance(), ProcessingContext::getInstance,
				ReportCheckerUtil.getInstance(), new RequestedProcedureService(),
				new AddendumActionFactoryForComparisonProvider()));
	}


	/**
	 * Keeps the base variable map layout and changes only the behaviour of the returned actions
	 * through anonymous subclasses.
	 */
	private static class AddendumActionFactoryForComparisonProvider extends  AddendumActionFactory {

		@Override
		protected Action createCreateAddendumWorkflowAction(Collection<RequestedProcedure> requestedProcedures,
				ActionContext actionContext) {
			Map<String, Object> variableMap = new HashMap<>();
			variableMap.put(WorkflowVariableNames.REQUESTED_PROCEDURES.toString(),
					requestedProcedures.stream().map(DynamicClientModelObject::getObjectReference).collect(Collectors.toSet()));
			return new CreateAddendumWorkflowAction(variableMap, actionContext, requestedProcedures) {

				// Returning false here and true for the refresh hook makes this create action skip
				// the related-task update and refresh the requested procedures.
				@Override
				protected boolean isUpdateRequiredForRelatedTasks() {
					return false;
				}

				@Override
				protected boolean isRefreshRequiredForRequestedProcedures() {
					return true;
				}
			};
		}


		@Override
		protected Action createStartAddendumWorkflowAction(Collection<RequestedProcedure> requestedProcedures,
					ActionContext actionContext) {
				Map<String, Object> variableMap = new HashMap<>();
				variableMap.put(WorkflowVariableNames.REQUESTED_PROCEDURES.toString(),
						requestedProcedures.stream().map(DynamicClientModelObject::getObjectReference).collect(Collectors.toSet()));
				return new StartAddendumWorkflowAction(variableMap, actionContext, requestedProcedures) {

					// Showing a new item adds it as a child of the current comparison item and
					// loads it.
					@Override
					protected void displayItemInCycleList(LtaLoadableItem item) {
						RisComparisonStudyCycleListController.getInstance().addChildTaskToCurrentItemAndLoad(item);
					}

					@Override
					protected void replaceCurrentItemBy(LtaLoadableItem newItem) {
						// Replacing first clears the new item's root, then adds and loads it the
						// same way as displayItemInCycleList, so the current item is not removed.
						newItem.setRoot(null);
						RisComparisonStudyCycleListController.getInstance().addChildTaskToCurrentItemAndLoad(newItem);
					}
				};

		}

	}

}
