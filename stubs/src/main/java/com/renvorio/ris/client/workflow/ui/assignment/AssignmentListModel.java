/*
 * Stand-in for the host platform's assignment list model (workflow.ui.assignment): a Swing list of professionals
 * (first) and assignment groups, each kept sorted by name. Every change is told to the list's listeners as a
 * change of its contents.
 */
package com.renvorio.ris.client.workflow.ui.assignment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractListModel;

import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.person.Professional;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.client.workflow.ui.actions.ComparableAssignmentGroup;
import com.renvorio.ris.client.workflow.ui.actions.ComparableParticipant;

public class AssignmentListModel extends AbstractListModel<Object> implements IAssignmentListModel {

	private static final long serialVersionUID = 1L;

	/** The row that separates the professionals from the groups. */
	public static final class ListSeparator {

		public static final ListSeparator DEFAULT = new ListSeparator();

		private ListSeparator() {
		}

		@Override
		public String toString() {
			return "--------";
		}
	}

	protected final List<ComparableParticipant> participants = new ArrayList<>();
	protected final List<ComparableAssignmentGroup> groups = new ArrayList<>();

	@Override
	public Object getElementAt(int index) {
		return index < participants.size() ? participants.get(index) : groups.get(index - participants.size());
	}

	@Override
	public int getSize() {
		return participants.size() + groups.size();
	}

	public boolean isEmpty() {
		return participants.isEmpty() && groups.isEmpty();
	}

	/** Adds a professional or group entry (once). */
	public void add(Object entry) {
		if (entry instanceof ComparableParticipant && !participants.contains(entry)) {
			participants.add((ComparableParticipant) entry);
			Collections.sort(participants);
		} else if (entry instanceof ComparableAssignmentGroup && !groups.contains(entry)) {
			groups.add((ComparableAssignmentGroup) entry);
			Collections.sort(groups);
		} else {
			return;
		}
		changed();
	}

	public void remove(Object entry) {
		if (participants.remove(entry) || groups.remove(entry)) {
			changed();
		}
	}

	public void clear() {
		participants.clear();
		groups.clear();
		changed();
	}

	/** The entry of the professional with this person key, or null. */
	public ComparableParticipant getProfessional(Long personKey) {
		return participants.stream().filter(p -> Objects.equals(personKey, p.getProfessional().getPrimaryKey()))
				.findFirst().orElse(null);
	}

	/** The entry of the group with this id, or null. */
	public ComparableAssignmentGroup getAssignmentGroup(Long groupId) {
		return groups.stream().filter(g -> Objects.equals(groupId, g.getGroupId())).findFirst().orElse(null);
	}

	@Override
	public List<Professional> getParticipants() {
		List<Professional> result = new ArrayList<>();
		for (ComparableParticipant participant : participants) {
			result.add(participant.getProfessional());
		}
		return result;
	}

	@Override
	public List<AssignmentGroup> getGroups() {
		List<AssignmentGroup> result = new ArrayList<>();
		for (ComparableAssignmentGroup group : groups) {
			AssignmentGroup stored = InMemoryServer.getInstance().get(new ObjectReference(
					com.renvorio.hap.sdo.helper.TypeHelper.INSTANCE.getType(AssignmentGroup.class),
					new com.renvorio.hap.sdo.model.LongIdentity(group.getGroupId())));
			if (stored != null) {
				result.add(stored);
			}
		}
		return result;
	}

	/** Tells the listeners that the list changed. */
	public void changed() {
		fireContentsChanged(this, 0, Math.max(0, getSize() - 1));
	}
}
