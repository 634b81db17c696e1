/* Stand-in for the host platform's service registry of client-side services; it holds the host's core system settings. */
package com.renvorio.hap.base.model;

import com.renvorio.hap.systemsettings.core.CoreSystemSettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceProvider {

	private static final ServiceProvider INSTANCE = new ServiceProvider();

	private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

	private ServiceProvider() {
		services.put(CoreSystemSettings.class, new CoreSystemSettings());
	}

	public static ServiceProvider getInstance() {
		return INSTANCE;
	}

	/** The service registered for the type; null when there is none. */
	public Object getService(Class<?> type) {
		return services.get(type);
	}
}
