/*
 * Stand-in for the host platform's data loader registry (hap.dataloading.reg): the data loader factories declared
 * at the extension point com.renvorio.hap.dataloading.dataLoaderFactories (element "factory", attribute "class"),
 * plus those registered in code.
 */
package com.renvorio.hap.dataloading.reg;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

import com.renvorio.hap.dataloading.model.IDataLoaderFactory;

public final class DataLoaderRegistry {

	public static final String EXTENSION_POINT = "com.renvorio.hap.dataloading.dataLoaderFactories";

	private static final Logger log = Logger.getLogger(DataLoaderRegistry.class);
	private static final DataLoaderRegistry INSTANCE = new DataLoaderRegistry();

	private final List<IDataLoaderFactory<?>> factories = new ArrayList<>();
	private boolean extensionsLoaded;

	private DataLoaderRegistry() {
	}

	public static DataLoaderRegistry getInstance() {
		return INSTANCE;
	}

	/** Reads the declared factories (once). */
	public synchronized void loadExtentions() {
		if (extensionsLoaded) {
			return;
		}
		extensionsLoaded = true;
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			return;
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(EXTENSION_POINT)) {
			try {
				factories.add((IDataLoaderFactory<?>) element.createExecutableExtension("class"));
			} catch (CoreException | RuntimeException e) {
				log.error("Cannot create the data loader factory " + element.getAttribute("class"), e);
			}
		}
	}

	public synchronized void register(IDataLoaderFactory<?> factory) {
		factories.add(factory);
	}

	public synchronized List<IDataLoaderFactory<?>> getDataLoaderFactories() {
		loadExtentions();
		return new ArrayList<>(factories);
	}
}
