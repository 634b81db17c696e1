/*
 * List model that shows professionals first, then one separator row, then assignment groups; the
 * separator exists only when there is at least one group.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.person.Professional;
import com.renvorio.ris.client.workflow.Cache;
import com.renvorio.ris.client.workflow.ui.actions.ComparableAssignmentGroup;
import com.renvorio.ris.client.workflow.ui.actions.ComparableParticipant;
import com.renvorio.ris.client.workflow.ui.assignment.AssignmentListModel;

import java.util.ArrayList;
import java.util.List;

public class ProfAssignmentListModel extends AssignmentListModel{

    private static final long serialVersionUID = -3788846023488790882L;

    @Override
    public Object getElementAt(int index) {
        // Indexes below the professional count give a professional, the count itself gives the
        // separator, and higher ones give a group. With 2 professionals and 3 groups, index 2 is
        // the separator and index 3 maps to groups[0].
        int size = participants.size();
        if (index < size)
            return participants.get(index);
        if (index > size)
            return groups.get(index - size - 1);

        return ListSeparator.DEFAULT;
    }

    @Override
    public int getSize() {
        int size = participants.size() + groups.size();
        // The separator row is counted only when groups is non-empty.
        return size == participants.size() ? size : size + 1;
    }

    @Override
    public List<Professional> getParticipants() {
        ArrayList<Professional> result = new ArrayList<>();
        for (ComparableParticipant prof : participants) {
            result.add(prof.getProfessional());
        }
        return result;
    }

    @Override
    public List<AssignmentGroup> getGroups() {
        ArrayList<AssignmentGroup> result = new ArrayList<>();
        for (ComparableAssignmentGroup group : groups) {
            // Groups are looked up again in the client cache by id rather than unwrapped.
            result.add(Cache.get(null).getAssignmentGroupById(group.getGroupId()));
        }
        return result;
    }

}
