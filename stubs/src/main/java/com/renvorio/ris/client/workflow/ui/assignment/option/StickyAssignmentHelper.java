/*
 * Stand-in for the host platform's sticky assignment helper (workflow.ui.assignment.option): remembers, for the
 * user's session, the assignment last chosen for a task of an activity (optionally when it follows a task of
 * another activity), so the next dialog offers it again. Changes made through a helper reach the session when
 * updateStickyAssignmentsSessionValue is called.
 */
package com.renvorio.ris.client.workflow.ui.assignment.option;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.renvorio.ris.common.assignment.AssignmentData;

public class StickyAssignmentHelper {

	private static final Map<String, AssignmentData> SESSION = new HashMap<>();

	private final Map<String, AssignmentData> values;

	public StickyAssignmentHelper() {
		synchronized (SESSION) {
			values = new HashMap<>(SESSION);
		}
	}

	private static String key(String activityName, String previousActivityName) {
		return previousActivityName == null ? activityName : activityName + "/" + previousActivityName;
	}

	/** The assignment remembered for the activity; automatic assignment when none is. */
	public AssignmentData getConverted(String activityName, String previousActivityName) {
		AssignmentData data = values.get(key(activityName, previousActivityName));
		return data != null ? data : AssignmentData.autoAssign();
	}

	/** Remembers the assignment; true when it differs from the one remembered before. */
	public boolean update(AssignmentData assignment, String activityName) {
		return update(assignment, activityName, null);
	}

	public boolean update(AssignmentData assignment, String activityName, String previousActivityName) {
		AssignmentData old = values.put(key(activityName, previousActivityName), assignment);
		return old == null || !sameAssignment(old, assignment);
	}

	/** Stores this helper's remembered assignments in the session. */
	public void updateStickyAssignmentsSessionValue() {
		synchronized (SESSION) {
			SESSION.putAll(values);
		}
	}

	private static boolean sameAssignment(AssignmentData a, AssignmentData b) {
		return a.isToMe() == b.isToMe() && a.isAutoAssign() == b.isAutoAssign()
				&& Objects.equals(a.getProfessionals(), b.getProfessionals()) && Objects.equals(a.getGroups(), b.getGroups());
	}
}
