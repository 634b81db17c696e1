/*
 * Registers the start-reading-workflow action for selected requested procedures. The constructor
 * gives the parent the START_READING_WORKFLOW identifier and an anonymous
 * AbstractStartWorkflowActionFactory, configured with the workflow name and an eligibility
 * predicate. The factory's overrides decide where the action appears, which access control
 * operation guards it, and which extra task data is requested.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.userdecision.action.StartReadingWorkflowAction;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.workflow.actionprovider.WorkflowActionProvider;
import com.renvorio.ris.client.workflow.ui.actions.AbstractStartWorkflowActionFactory;
import com.renvorio.ris.client.workflow.ui.actions.AcquisitionLinkedStudiesCondition;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.Collection;
import java.util.HashMap;

public class StartReadingCreatorActionProvider extends WorkflowActionProvider {

	public StartReadingCreatorActionProvider() {
		super(
			new AbstractStartWorkflowActionFactory(
				"QC Reading Workflow",
				(requestedProcedures) -> {
					// The predicate rejects a multi-procedure selection unless it satisfies
					// AcquisitionLinkedStudiesCondition, and rejects any selection that contains
					// an external procedure. A single internal procedure always passes.
					Collection<RequestedProcedure> rps = (Collection) requestedProcedures;
					if (rps.size() > 1 && !new AcquisitionLinkedStudiesCondition().isFulfilled(rps)) {
						return false;
					}
					return rps.stream().noneMatch(RequestedProcedure::isExternal);
				}
			) {
				@Override
				protected Action createStartWorkflowAction(
					ActionDataProvider dataProvider,
					Collection<RequestedProcedure> requestedProcedures,
					HashMap<String, Object> variableMap,
					ActionContext actionContext,
					ActionCategory usage
				) {
					// Returns null instead of an action when the placement is not allowed.
					if (isNeedSkip(actionContext, usage)) {
						return null;
					}
					return new StartReadingWorkflowAction(
						variableMap,
						actionContext,
						requestedProcedures);
				}
				
				@Override
				protected String getAccessControlOperation() {
					return "RequestedProcedure.startWorkflowReadingWorkflow";
				}
				
				@Override
				public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo requestedProcedureSelectClause) {
				}
				
				private boolean isNeedSkip(ActionContext actionContext, ActionCategory usage) {
					// Allowed placements are MORE, POPUP, or PRIMARY outside the text area. For
					// PRIMARY inside the text area, the first group is true and the usage is
					// neither MORE nor POPUP, so the action is skipped. MIDDLE is skipped the same
					// way.
					return (ActionCategory.PRIMARY != usage || actionContext.isTextArea())
							&& ActionCategory.MORE != usage
							&& ActionCategory.POPUP != usage;
				}
				
				@Override
				public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo taskInstanceSelectClause) {
					// Task selections also load their requested procedures.
					taskInstanceSelectClause.addRequestedProcedures();
				}
			},
			ActionIdentifier.START_READING_WORKFLOW
		);
	}
}
