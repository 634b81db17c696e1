/*
 * Stand-in for the host platform's workflow events (workflow.event): sends task events on the event manager's
 * topics, with the task (property "task"), the new state ("state") and the cache the task comes from
 * ("cacheName").
 */
package com.renvorio.ris.client.workflow.event;

import java.util.HashMap;
import java.util.Map;

import com.renvorio.ris.client.platform.core.EventManager;
import com.renvorio.ris.client.platform.core.EventTopic;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.State;

public final class WorkflowEvents {

	private WorkflowEvents() {
	}

	public static void fire(EventTopic topic, TaskInstance task) {
		fire(topic, task, task == null ? null : task.getState());
	}

	public static void fire(EventTopic topic, TaskInstance task, State state) {
		Map<String, Object> properties = new HashMap<>();
		properties.put("task", task);
		if (state != null) {
			properties.put("state", state);
		}
		properties.put("cacheName", "Workflow");
		EventManager.getInstance().sendEvent(topic, properties);
	}
}
