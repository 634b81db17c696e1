/*
 * Stand-in for the host platform's component updater registry (hap.dataloading.reg): the updaters declared at the
 * extension point com.renvorio.hap.dataloading.componentUpdaters (element "updater", attribute "class", optional
 * "factoryMethod" naming the static method that hands out a singleton updater), read on first use, plus those
 * registered in code; updaters can be bypassed.
 */
package com.renvorio.hap.dataloading.reg;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

import com.renvorio.hap.dataloading.IComponentUpdater;

public final class ComponentUpdaterRegistry {

	public static final String EXTENSION_POINT = "com.renvorio.hap.dataloading.componentUpdaters";

	private static final Logger log = Logger.getLogger(ComponentUpdaterRegistry.class);
	private static final ComponentUpdaterRegistry INSTANCE = new ComponentUpdaterRegistry();

	private List<IComponentUpdater<?>> updaters;
	private final Set<Class<?>> bypassed = new HashSet<>();

	private ComponentUpdaterRegistry() {
	}

	public static ComponentUpdaterRegistry getInstance() {
		return INSTANCE;
	}

	/** All registered updaters, bypassed ones included. */
	public synchronized List<IComponentUpdater<?>> getAllComponentUpdaters() {
		if (updaters == null) {
			updaters = new ArrayList<>();
			IExtensionRegistry registry = RegistryFactory.getRegistry();
			if (registry != null) {
				for (IConfigurationElement element : registry.getConfigurationElementsFor(EXTENSION_POINT)) {
					try {
						updaters.add((IComponentUpdater<?>) create(element));
					} catch (CoreException | ReflectiveOperationException | RuntimeException e) {
						log.error("Cannot create the component updater " + element.getAttribute("class"), e);
					}
				}
			}
			log.info("Component updaters: " + updaters);
		}
		return new ArrayList<>(updaters);
	}

	private static Object create(IConfigurationElement element) throws CoreException, ReflectiveOperationException {
		String factoryMethod = element.getAttribute("factoryMethod");
		if (factoryMethod != null) {
			return Class.forName(element.getAttribute("class")).getMethod(factoryMethod).invoke(null);
		}
		return element.createExecutableExtension("class");
	}

	public synchronized void register(IComponentUpdater<?> updater) {
		getAllComponentUpdaters();
		updaters.add(updater);
	}

	/** Stops updates by the updaters of this class. */
	public synchronized void byPassUpdate(Class<?> updaterClass) {
		bypassed.add(updaterClass);
	}

	public synchronized boolean isBypassed(IComponentUpdater<?> updater) {
		return bypassed.contains(updater.getClass());
	}

	/** The updaters that are not bypassed. */
	public synchronized List<IComponentUpdater<?>> getActiveComponentUpdaters() {
		List<IComponentUpdater<?>> active = new ArrayList<>();
		for (IComponentUpdater<?> updater : getAllComponentUpdaters()) {
			if (!isBypassed(updater)) {
				active.add(updater);
			}
		}
		return active;
	}
}
