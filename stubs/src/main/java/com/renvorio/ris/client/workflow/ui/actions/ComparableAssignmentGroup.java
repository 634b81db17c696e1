/*
 * Stand-in for the host platform's assignment group entry of the assignment lists (workflow.ui.actions): the id
 * and name of an assignment group, ordered by name.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import java.util.Objects;

public class ComparableAssignmentGroup implements Comparable<ComparableAssignmentGroup> {

	private final Long groupId;
	private final String name;

	public ComparableAssignmentGroup(Long groupId, String name) {
		this.groupId = groupId;
		this.name = name;
	}

	public Long getGroupId() {
		return groupId;
	}

	public String getName() {
		return name;
	}

	@Override
	public int compareTo(ComparableAssignmentGroup other) {
		return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ComparableAssignmentGroup && Objects.equals(groupId, ((ComparableAssignmentGroup) obj).groupId);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(groupId);
	}

	@Override
	public String toString() {
		return String.valueOf(name);
	}
}
