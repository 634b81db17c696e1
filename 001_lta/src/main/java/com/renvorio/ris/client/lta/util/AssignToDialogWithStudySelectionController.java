/*
 * Shows an assign-to dialog that adds a requested-procedure selection list above the usual
 * assignment controls. The constructor builds and initializes the selection controller with the
 * given procedures and picks the prompt messages from the start-task and single-selection flags.
 * addComponents lays out the selection view and permission label, adds the assignment, comment and
 * priority panels only when the task is not being started, and then calls addButtons. The confirm
 * action can only be enabled while at least one procedure is selected, and every change in the
 * selection re-evaluates it.
 */
package com.renvorio.ris.client.lta.util;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.renvorio.ris.client.workflow.ui.assignment.AssignToDialogController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AssignToDialogWithStudySelectionController extends AssignToDialogController {

	/**
	 * Owns the study list shown at the top of the dialog; selectedProcedures and
	 * selectMasterProcedure both read or change its model.
	 */
	private final SelectedRequestedProcedureDetailsController studySelectionController;
	/**
	 * When true, the dialog starts the task, so the start-task messages are used and the
	 * assignment-related panels are left out.
	 */
	private final boolean startTask;

	public AssignToDialogWithStudySelectionController(final String title,
	                                                  final String actionName,
	                                                  final String icon,
	                                                  final TaskType taskType,
	                                                  final Collection<RequestedProcedure> requestedProcedures,
	                                                  final boolean startTask,
	                                                  boolean requestedProcedureMinOneSelection) {
		super(title, actionName, icon, taskType, false, false);

		this.startTask = startTask;

		// The first message depends only on startTask. The second also depends on the selection
		// flag: startTask=true with min-one selection gives Start_SingleSelection, and
		// startTask=false without it gives MultiSelection.
		this.studySelectionController =
				new SelectedRequestedProcedureDetailsController(requestedProcedureMinOneSelection,
				                                                startTask ? com.renvorio.ris.client.lta.textarea.userdecision.action.Messages.OrderReviewCreation_Start_SingleSelection : com.renvorio.ris.client.lta.textarea.userdecision.action.Messages.OrderReviewCreation_SingleSelection,
				                                                startTask ?
				                                                        (requestedProcedureMinOneSelection ? com.renvorio.ris.client.lta.textarea.userdecision.action.Messages.OrderReviewCreation_Start_SingleSelection : com.renvorio.ris.client.lta.textarea.userdecision.action.Messages.OrderReviewCreation_Start_MultiSelection) :
						                                                (requestedProcedureMinOneSelection ? com.renvorio.ris.client.lta.textarea.userdecision.action.Messages.OrderReviewCreation_SingleSelection : com.renvorio.ris.client.lta.textarea.userdecision.action.Messages.OrderReviewCreation_MultiSelection)
				                                                );

		// Copies the incoming collection into a list in its iteration order, because the selection
		// controller takes a List.
		List<RequestedProcedure> orderedProcedures = new ArrayList<>(requestedProcedures);
		this.studySelectionController.setProcedures(orderedProcedures);
		// Must run after setProcedures so the controller is initialized with the procedures
		// already in place.
		this.studySelectionController.initialize();
	}

	public Collection<RequestedProcedure> selectedProcedures() {
		return this.studySelectionController.selectedProcedures();
	}

	/**
	 * Marks every detail whose procedure is a master study as selected, so several can be selected
	 * if more than one is flagged. Details that are already selected are left as they are.
	 */
	public void selectMasterProcedure()
	{
		for (SelectedRequestedProcedureDetail procedureDetail : this.studySelectionController.getModel().getDetails())
		{
			if (procedureDetail.getProcedure().isMasterStudy())
			{
				procedureDetail.setSelected(true);
			}
		}
	}

	/**
	 * Binds the inherited confirm action to this controller and its icon name, so the anonymous
	 * subclass in addButtons has a no-argument constructor.
	 */
	private class SelectionAwareConfirmAction extends AssignToDialogController.ConfirmAction {
		public SelectionAwareConfirmAction() {
			super(AssignToDialogWithStudySelectionController.this, AssignToDialogWithStudySelectionController.this.iconName);
		}
	}

	@Override
	protected void addButtons() {
		// Every enable request is ANDed with "at least one procedure selected". A caller asking to
		// enable the button with nothing selected therefore still leaves it disabled.
		this.confirmAction = new SelectionAwareConfirmAction() {
			@Override
			public void setEnabled(final boolean enabled) {
				super.setEnabled(enabled && AssignToDialogWithStudySelectionController.this.studySelectionController.selectedProcedures().size() > 0);
			}
		};

		// On each selection change this re-applies the normal rule (auto-assign, or someone
		// assigned). The setEnabled override above then adds the selection condition.
		this.studySelectionController.getModel().addSelectionListener(new SelectedRequestedProcedureDetailsModel.SelectedRequestedProcedureListener() {
			@Override
			public void selectionChanged() {
				AssignToDialogWithStudySelectionController.this.confirmAction.setEnabled(autoAssign || !assignment.getModel().getAssigned().isEmpty());
			}
		});

		// Confirm is added before close, and both come after the panels, because addComponents
		// calls this method last.
		this.dialog.add(this.confirmAction);
		this.dialog.add(this.close);
	}

	/**
	 * Order here decides the dialog layout: the study list, then the permission label, then the
	 * optional panels, then the buttons.
	 */
	protected void addComponents() {
		this.dialog.add(this.studySelectionController.getView(), false);
		addPermisionLabel();

		// Assignment, comment and priority panels are only shown when the task is not started
		if (!startTask) {
			addAssignmentPanel();
			addCommentPanel();
			addPriorityChangePanel();
		}
		addButtons();
	}
}
