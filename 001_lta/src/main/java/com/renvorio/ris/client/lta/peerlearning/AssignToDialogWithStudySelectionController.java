/*
 * Assignment dialog controller that can put a study-selection panel above the usual assignment,
 * comment, priority and button panels, and report which studies were ticked. The selection
 * controller is built in the constructor and filled in setProcedures. addComponents places it, and
 * getSelectedStudies reads it, but only while selection is enabled.
 */
package com.renvorio.ris.client.lta.peerlearning;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetail;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetailsController;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.renvorio.ris.client.workflow.ui.assignment.AssignToDialogController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

public class AssignToDialogWithStudySelectionController extends AssignToDialogController {

	private final boolean selectStudy;
	SelectedRequestedProcedureDetailsController details;

    Collection<RequestedProcedure> requestedProcedures = null;
	
	public AssignToDialogWithStudySelectionController(String actionLabel,
			String iconName, TaskType taskType, Collection<RequestedProcedure> requestedProcedures, boolean selectStudy) {
		super(actionLabel, actionLabel, iconName, taskType);
        this.requestedProcedures = requestedProcedures;
		// Selection stays on only when asked for and there is no procedure list or more than one
		// procedure. A single procedure turns it off.
		this.selectStudy = selectStudy && (requestedProcedures == null || requestedProcedures.size() > 1);
		// The parameter, not the field, is tested here, so details is created whenever selection
		// was requested. The field alone decides whether details is used later.
		if (selectStudy) {
			details = new SelectedRequestedProcedureDetailsController(true, title, 
					Messages.StudySelection_Create);
		}
	}
	
	/**
	 * Examples: 1 gives "1 study", 3 gives "3 studies", and 0 gives "0 studies".
	 */
	protected String getLabel(Set<RequestedProcedure> requestedProcedures) {
		int noOfStudies = requestedProcedures.size();
		return noOfStudies + (noOfStudies == 1 ? " study" : " studies");
	}

	/**
	 * The call order sets the order of the panels in the dialog.
	 */
	protected void addComponents() {
		if (selectStudy) {
			addStudyPanel();		
		}
		addPermisionLabel();
		addAssignmentPanel();
		addCommentPanel();
		addPriorityChangePanel();
		addButtons();
	}
	
	@Override
	public void setProcedures(Set<RequestedProcedure> procedures) {
		super.setProcedures(procedures);
		if (selectStudy) {
			details.setProcedures(new ArrayList<>(procedures));
			details.initialize();
		}
	}
	
	private void addStudyPanel() {
		dialog.add(details.getView(),false);
	}
	
	/**
	 * Returns null when selection is on but nothing is ticked, and an empty list when selection is
	 * off. Otherwise it returns the ticked procedures in the model's order.
	 */
	public Collection<RequestedProcedure> getSelectedStudies(){
		if (selectStudy) {
			return details.getModel().getSelected().size() == 0 ? null : details.getModel().getSelected().stream()
					.map(SelectedRequestedProcedureDetail::getProcedure)
					.collect(Collectors.toList());
		}
		return Collections.EMPTY_LIST;
	}
}
