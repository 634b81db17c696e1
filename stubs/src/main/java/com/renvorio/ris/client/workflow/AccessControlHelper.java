/*
 * Stand-in for the host platform's object access control (workflow): which tasks and requested procedures the
 * user may act on with a permission. Access follows the user's permissions (setting ris.permissions through
 * AccessControlChecker); a task needs the permissions for itself and all its studies.
 */
package com.renvorio.ris.client.workflow;

import java.util.ArrayList;
import java.util.List;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

public final class AccessControlHelper {

	private AccessControlHelper() {
	}

	/** The tasks the user may act on with all the permissions. */
	public static List<TaskInstance> getAllowedTasks(List<TaskInstance> tasks, String[] permissions) {
		List<TaskInstance> allowed = new ArrayList<>();
		for (TaskInstance task : tasks) {
			boolean ok = hasAll(permissions);
			for (RequestedProcedure procedure : task.getRequestedProcedures()) {
				for (String permission : permissions) {
					ok &= checkAccessForRequestedProcedure(procedure, permission);
				}
			}
			if (ok) {
				allowed.add(task);
			}
		}
		return allowed;
	}

	public static boolean checkAccessForRequestedProcedure(RequestedProcedure procedure, String permission) {
		return procedure != null && AccessControlChecker.getInstance().isPotentiallyAllowed(permission);
	}

	private static boolean hasAll(String[] permissions) {
		for (String permission : permissions) {
			if (!AccessControlChecker.getInstance().isPotentiallyAllowed(permission)) {
				return false;
			}
		}
		return true;
	}
}
