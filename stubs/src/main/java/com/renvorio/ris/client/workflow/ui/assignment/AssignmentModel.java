/*
 * Stand-in for the host platform's assignment model (workflow.ui.assignment): the professionals and groups that
 * can be chosen (available) and those chosen (assigned), and the assignment they make.
 */
package com.renvorio.ris.client.workflow.ui.assignment;

import java.util.ArrayList;
import java.util.List;

import com.renvorio.ris.client.workflow.ui.actions.ComparableAssignmentGroup;
import com.renvorio.ris.client.workflow.ui.actions.ComparableParticipant;
import com.renvorio.ris.common.assignment.AssignmentData;

public class AssignmentModel {

	protected AssignmentListModel available = new AssignmentListModel();
	protected AssignmentListModel assigned = new AssignmentListModel();

	public AssignmentListModel getAvailable() {
		return available;
	}

	public AssignmentListModel getAssigned() {
		return assigned;
	}

	/** Tells the listeners of both lists that they changed. */
	public void update() {
		available.changed();
		assigned.changed();
	}

	/** The assignment to the chosen professionals and groups; automatic when none is chosen. */
	public AssignmentData getResult() {
		List<Long> professionals = new ArrayList<>();
		List<Long> groups = new ArrayList<>();
		for (int i = 0; i < assigned.getSize(); i++) {
			Object entry = assigned.getElementAt(i);
			if (entry instanceof ComparableParticipant) {
				professionals.add(((ComparableParticipant) entry).getProfessional().getPrimaryKey());
			} else if (entry instanceof ComparableAssignmentGroup) {
				groups.add(((ComparableAssignmentGroup) entry).getGroupId());
			}
		}
		if (professionals.isEmpty() && groups.isEmpty()) {
			return AssignmentData.autoAssign();
		}
		return AssignmentData.assignTo(professionals, groups);
	}
}
