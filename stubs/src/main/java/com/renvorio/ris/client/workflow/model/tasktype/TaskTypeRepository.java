/*
 * Stand-in for the host platform's task type repository (workflow.model.tasktype): finds the task type of an
 * activity among the task types the in-memory server holds; a task type of an activity the server does not hold
 * yet is registered there on first request.
 */
package com.renvorio.ris.client.workflow.model.tasktype;

import java.util.List;

import com.renvorio.ris.client.domainmodel.core.LocalisedName;
import com.renvorio.ris.client.workflow.model.activity.Activity;
import com.renvorio.ris.common.server.InMemoryServer;

public final class TaskTypeRepository {

	private TaskTypeRepository() {
	}

	public static TaskType fromActivityName(String activityName) {
		return fromActivityName(activityName, null);
	}

	/** The task type of the activity (for the provider, when one is given and has its own). */
	public static synchronized TaskType fromActivityName(String activityName, String providerCode) {
		InMemoryServer server = InMemoryServer.getInstance();
		List<TaskType> types = server.find("TaskType", (TaskType t) -> t.getActivity() != null
				&& activityName.equalsIgnoreCase(t.getActivity().getName()));
		if (providerCode != null) {
			for (TaskType type : types) {
				if (providerCode.equals(type.getProviderCode())) {
					return type;
				}
			}
		}
		for (TaskType type : types) {
			if (type.getProviderCode() == null) {
				return type;
			}
		}
		if (!types.isEmpty()) {
			return types.get(0);
		}
		Activity activity = new Activity();
		activity.set("name", activityName);
		activity.set("localisedDisplay", new LocalisedName(Character.toUpperCase(activityName.charAt(0)) + activityName.substring(1)));
		activity.set("icon", activityName.replace(' ', '_'));
		TaskType type = new TaskType();
		type.set("activity", server.create(activity));
		return server.create(type);
	}
}
