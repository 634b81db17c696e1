/*
 * Stand-in for the host platform's task service registry (workflow.services): the server's task service of an
 * activity; here every activity is served by the in-memory server's implementation of the service interface.
 */
package com.renvorio.ris.client.workflow.services;

import com.renvorio.ris.common.server.InMemoryServer;

public final class TaskServiceRegistry {

	private static final TaskServiceRegistry INSTANCE = new TaskServiceRegistry();

	private TaskServiceRegistry() {
	}

	public static TaskServiceRegistry getInstance() {
		return INSTANCE;
	}

	/** The service of the activity; fails when the server has no implementation of the interface. */
	public <T> T getService(String activityName, Class<T> serviceInterface) {
		T service = InMemoryServer.getInstance().getService(serviceInterface);
		if (service == null) {
			throw new IllegalStateException("No " + serviceInterface.getSimpleName() + " for the activity " + activityName);
		}
		return service;
	}
}
