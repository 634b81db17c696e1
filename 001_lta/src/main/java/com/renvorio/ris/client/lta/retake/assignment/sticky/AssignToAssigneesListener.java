package com.renvorio.ris.client.lta.retake.assignment.sticky;

import com.renvorio.ris.client.workflow.ui.assignment.AssignmentListModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Listener that shows the entries of the assigned list (professionals, then groups) in the read-only
 * assign-to text area whenever the assigned list changes.
 */
public class AssignToAssigneesListener implements ListDataListener {

    private static final String SEPARATOR = ", "; //$NON-NLS-1$

    private final JTextArea assignToArea;

    public AssignToAssigneesListener(JTextArea assignToArea) {
        this.assignToArea = assignToArea;
    }

    @Override
    public void intervalAdded(ListDataEvent e) {
        update((ListModel<?>) e.getSource());
    }

    @Override
    public void intervalRemoved(ListDataEvent e) {
        update((ListModel<?>) e.getSource());
    }

    @Override
    public void contentsChanged(ListDataEvent e) {
        update((ListModel<?>) e.getSource());
    }

    /**
     * The separator row between professionals and groups is not an assignee and is left out.
     */
    private void update(ListModel<?> assigned) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < assigned.getSize(); i++) {
            Object entry = assigned.getElementAt(i);
            if (entry != null && !(entry instanceof AssignmentListModel.ListSeparator)) {
                names.add(entry.toString());
            }
        }
        assignToArea.setText(String.join(SEPARATOR, names));
    }
}
