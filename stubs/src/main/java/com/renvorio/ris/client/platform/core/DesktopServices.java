/* Stand-in for the host platform's desktop services: the services that the desktop itself offers (not the server), created on first request: IWorkspaceController (the legacy workspace service over the desktop). */
package com.renvorio.ris.client.platform.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceController;
import com.renvorio.ris.client.platform.desktop.DesktopController;

final class DesktopServices {

	private static final Map<Class<?>, Supplier<?>> factories = new HashMap<>();
	private static final Map<Class<?>, Object> services = new HashMap<>();

	static {
		factories.put(IWorkspaceController.class, () -> LegacyWorkspaceController.of(DesktopController.getInstance()));
	}

	private DesktopServices() {
	}

	static synchronized <T> T get(Class<T> serviceInterface) {
		Object service = services.get(serviceInterface);
		if (service == null) {
			Supplier<?> factory = factories.get(serviceInterface);
			if (factory == null) {
				return null;
			}
			service = factory.get();
			services.put(serviceInterface, service);
		}
		return serviceInterface.cast(service);
	}
}
