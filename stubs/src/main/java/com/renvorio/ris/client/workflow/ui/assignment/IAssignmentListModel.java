/*
 * Stand-in for the host platform's assignment list (workflow.ui.assignment): the professionals and assignment
 * groups a list holds.
 */
package com.renvorio.ris.client.workflow.ui.assignment;

import java.util.List;

import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.person.Professional;

public interface IAssignmentListModel {

	List<Professional> getParticipants();

	List<AssignmentGroup> getGroups();
}
