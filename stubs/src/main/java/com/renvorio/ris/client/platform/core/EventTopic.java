/* Stand-in for the host platform's event topics: the topics the client's event manager delivers, each with its OSGi topic name. */
package com.renvorio.ris.client.platform.core;

public enum EventTopic {
	TaskStateChanged,
	TaskPriorityChanged,
	AfterTaskReset;

	/** The OSGi event topic. */
	public String getTopic() {
		return "com/renvorio/ris/client/" + name();
	}
}
