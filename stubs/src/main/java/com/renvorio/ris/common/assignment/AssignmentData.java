/*
 * Stand-in for the host platform's assignment of a task to be created: to the current user, automatic,
 * or to the listed professionals (person keys) and assignment groups (ids).
 */
package com.renvorio.ris.common.assignment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class AssignmentData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final boolean toMe;
	private final boolean autoAssign;
	private final List<Long> professionals;
	private final List<Long> groups;

	private AssignmentData(boolean toMe, boolean autoAssign, Collection<Long> professionals, Collection<Long> groups) {
		this.toMe = toMe;
		this.autoAssign = autoAssign;
		this.professionals = Collections.unmodifiableList(new ArrayList<>(professionals));
		this.groups = Collections.unmodifiableList(new ArrayList<>(groups));
	}

	public static AssignmentData assignToMe() {
		return new AssignmentData(true, false, Collections.emptyList(), Collections.emptyList());
	}

	public static AssignmentData autoAssign() {
		return new AssignmentData(false, true, Collections.emptyList(), Collections.emptyList());
	}

	public static AssignmentData assignToProfessional(Long personPrimaryKey) {
		return new AssignmentData(false, false, Collections.singletonList(personPrimaryKey), Collections.emptyList());
	}

	public static AssignmentData assignToGroup(Long groupId) {
		return new AssignmentData(false, false, Collections.emptyList(), Collections.singletonList(groupId));
	}

	/** An assignment to the listed professionals (person keys) and assignment groups (ids). */
	public static AssignmentData assignTo(Collection<Long> professionals, Collection<Long> groups) {
		return new AssignmentData(false, false, professionals, groups);
	}

	public boolean isToMe() {
		return toMe;
	}

	public boolean isAutoAssign() {
		return autoAssign;
	}

	public List<Long> getProfessionals() {
		return professionals;
	}

	public List<Long> getGroups() {
		return groups;
	}

	@Override
	public String toString() {
		return toMe ? "to me" : autoAssign ? "auto" : "professionals " + professionals + ", groups " + groups;
	}
}
