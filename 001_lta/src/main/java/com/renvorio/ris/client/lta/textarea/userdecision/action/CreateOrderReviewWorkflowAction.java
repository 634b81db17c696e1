package com.renvorio.ris.client.lta.textarea.userdecision.action;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.util.AssignToDialogWithStudySelectionController;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.tasktype.TaskTypeRepository;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.workflow.task.PriorityLevel;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Creates an order review task, or creates and starts it. A dialog first lets the user choose the
 * studies the review covers (the master studies preselected) and, when the task is only created,
 * whom it is assigned to, its comment and its priority.
 */
public class CreateOrderReviewWorkflowAction extends InitiateWorkflowAction {

	private static final long serialVersionUID = 1L;

	/** The workflow this action creates. */
	public static final String WORKFLOW_NAME = "Order Review Workflow"; //$NON-NLS-1$

	private static final String ACTIVITY_NAME = "order review"; //$NON-NLS-1$

	private final boolean studySelection;
	private AssignmentData assignment;

	/**
	 * @param createAndStart
	 *            true to start the created task for the current user
	 * @param studySelection
	 *            true when the user selected studies (not a task)
	 */
	public CreateOrderReviewWorkflowAction(HashMap<String, Object> taskVariableMap, ActionContext actionContext,
			Collection<RequestedProcedure> requestedProcedures, boolean createAndStart, boolean studySelection) {
		super(requestedProcedures,
				createAndStart ? Messages.CreateOrderReviewWorkflowAction_CreateAndStart : Messages.CreateOrderReviewWorkflowAction_Create,
				iconOf(ACTIVITY_NAME), iconOf(ACTIVITY_NAME), WORKFLOW_NAME, taskVariableMap, actionContext, createAndStart);
		this.studySelection = studySelection;
		setReloadTextArea(true);
	}

	@Override
	protected AssignmentData getAssignment() {
		return assignment != null ? assignment : super.getAssignment();
	}

	@Override
	protected void internalPerformAction(Object source) {
		checkLicenses();
		String providerCode = IAttachmentOwner.getProviderCodeFromList(requestedProcedures);
		AssignToDialogWithStudySelectionController dialogController = new AssignToDialogWithStudySelectionController(
				getLabel(), getLabel(), iconOf(ACTIVITY_NAME), TaskTypeRepository.fromActivityName(ACTIVITY_NAME, providerCode),
				requestedProcedures, isStartTask(), studySelection);
		dialogController.setProcedures((Set<RequestedProcedure>) requestedProcedures);
		dialogController.setProviderCode(providerCode);
		dialogController.selectMasterProcedure();
		dialogController.initialize();
		dialogController.open(true);
		if (!dialogController.isCreatePressed()) {
			return;
		}
		Collection<RequestedProcedure> selected = dialogController.selectedProcedures();
		if (selected == null || selected.isEmpty()) {
			return;
		}
		requestedProcedures.retainAll(selected);
		initialData.setVariable(WorkflowVariableNames.REQUESTED_PROCEDURES, selected.stream()
				.map(DynamicClientModelObject::getObjectReference).collect(Collectors.toCollection(LinkedHashSet::new)));
		if (!isStartTask()) {
			String comment = dialogController.getComment();
			if (comment != null && !comment.isEmpty()) {
				initialData.setComment(comment);
			}
			PriorityLevel priority = dialogController.getPriority();
			if (priority != null) {
				initialData.setPriorityLevel(priority);
			}
			assignment = dialogController.getAssignment();
		}
		super.internalPerformAction(source);
	}
}
