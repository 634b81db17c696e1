/*
 * Stand-in for the host platform's professional entry of the assignment lists (workflow.ui.actions): a
 * professional, ordered by display name.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import com.renvorio.ris.client.domainmodel.person.Professional;

public class ComparableParticipant implements Comparable<ComparableParticipant> {

	private final Professional professional;

	public ComparableParticipant(Professional professional) {
		this.professional = professional;
	}

	public Professional getProfessional() {
		return professional;
	}

	@Override
	public int compareTo(ComparableParticipant other) {
		return toString().compareToIgnoreCase(other.toString());
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ComparableParticipant && professional.isSameObject(((ComparableParticipant) obj).professional);
	}

	@Override
	public int hashCode() {
		Long key = professional.getPrimaryKey();
		return key == null ? 0 : key.hashCode();
	}

	@Override
	public String toString() {
		String last = professional.getLastName();
		String first = professional.getFirstName();
		return last == null ? String.valueOf(first) : first == null ? last : last + ", " + first;
	}
}
