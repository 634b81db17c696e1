/*
 * Restores a saved assignment into an assignee editor. Whenever the available list reports a
 * contents change, each saved professional id and group id that the available list can resolve is
 * added to the assigned list and removed from the available one. Ids it cannot resolve are
 * skipped, and added or removed intervals are ignored.
 */
package com.renvorio.ris.client.lta.retake.assignment.sticky;

import com.renvorio.ris.client.workflow.ui.assignment.AssignmentListModel;
import com.renvorio.ris.common.assignment.AssignmentData;

import java.util.Objects;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Listener that moves the professionals and groups of the given assignment
 * from the available list to the assigned list when the available list changes.
 */
public class AssignToAvailableListener implements ListDataListener {

    private final AssignmentData assignment;
    private final AssignmentListModel available;
    private final AssignmentListModel assigned;

    public AssignToAvailableListener(AssignmentData assignment, AssignmentListModel available,
            AssignmentListModel assigned) {
        this.assignment = assignment;
        this.available = available;
        this.assigned = assigned;
    }

    @Override
    public void intervalAdded(ListDataEvent e) {
    }

    @Override
    public void intervalRemoved(ListDataEvent e) {
    }

    @Override
    public void contentsChanged(ListDataEvent e) {
        // Professionals are moved before groups, and the null filter drops ids that are not in the
        // available list.
        assignment.getProfessionals().stream().map(this::getProfessional).filter(Objects::nonNull)
                .forEach(this::addToAssigned);

        assignment.getGroups().stream().map(this::getAssignmentGroup).filter(Objects::nonNull)
                .forEach(this::addToAssigned);
    }

    /**
     * Adds before removing, so the entry is never out of both lists at once.
     */
    private void addToAssigned(Object p) {
        assigned.add(p);
        available.remove(p);
    }

    private Object getProfessional(Long id) {
        return available.getProfessional(id);
    }

    private Object getAssignmentGroup(Long id) {
        return available.getAssignmentGroup(id);
    }
}
