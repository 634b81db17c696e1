/*
 * Stand-in for the host platform's reference data cache of a provider (workflow): activity contexts and
 * assignment groups as the in-memory server holds them, kept once read. An activity context the server does not
 * hold yet is registered there on first request.
 */
package com.renvorio.ris.client.workflow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;
import com.renvorio.ris.client.workflow.model.task.ActivityContext;
import com.renvorio.ris.common.server.InMemoryServer;

public final class Cache {

	private static final Map<String, Cache> CACHES = new HashMap<>();

	private final String providerCode;
	private final Map<String, ActivityContext> activityContexts = new HashMap<>();
	private final Map<Long, AssignmentGroup> assignmentGroups = new HashMap<>();

	private Cache(String providerCode) {
		this.providerCode = providerCode;
	}

	/** The cache of the provider (null: the local one). */
	public static synchronized Cache get(String providerCode) {
		return CACHES.computeIfAbsent(String.valueOf(providerCode), k -> new Cache(providerCode));
	}

	/** The context of the activity by its name. */
	public synchronized ActivityContext getActivityContext(String name, String activityName) {
		String key = activityName + "/" + name;
		ActivityContext context = activityContexts.get(key);
		if (context == null) {
			InMemoryServer server = InMemoryServer.getInstance();
			List<ActivityContext> stored = server.find("ActivityContext", (ActivityContext c) -> name.equalsIgnoreCase(c.getName())
					&& (c.getActivityName() == null || activityName.equalsIgnoreCase(c.getActivityName())));
			if (stored.isEmpty()) {
				ActivityContext created = new ActivityContext();
				created.set("name", name);
				created.set("activityName", activityName);
				created.set("localisedDisplay", new LocalisedName(name));
				created.setProviderCode(providerCode);
				context = server.create(created);
			} else {
				context = stored.get(0);
			}
			activityContexts.put(key, context);
		}
		return context;
	}

	public synchronized AssignmentGroup getAssignmentGroupById(Long id) {
		AssignmentGroup group = assignmentGroups.get(id);
		if (group == null && id != null) {
			group = InMemoryServer.getInstance().get("AssignmentGroup", id);
			if (group != null) {
				assignmentGroups.put(id, group);
			}
		}
		return group;
	}
}
