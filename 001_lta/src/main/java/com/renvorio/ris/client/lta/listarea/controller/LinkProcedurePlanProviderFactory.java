/*
 * Loads ILinkProcedurePlanProvider implementations from the linkProcedurePlanProvider extension
 * point of the lta plugin and hands out the single one found. getActionProvider returns a
 * do-nothing provider when none is registered and throws when more than one is, so callers always
 * receive a usable provider.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.core.ExecutableExtensionLoader;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.ArrayList;
import java.util.List;

public class LinkProcedurePlanProviderFactory extends ExecutableExtensionLoader {

	private static final String EXTENSION_POINT_ID = "linkProcedurePlanProvider";
	private static final String PLUGIN_ID = "com.renvorio.ris.client.lta";
	private static final String CLASS = "class";

	private static final LinkProcedurePlanProviderFactory instance = new LinkProcedurePlanProviderFactory();

	private final List<ILinkProcedurePlanProvider> providers = new ArrayList<>();
	/**
	 * Set after the first load so later calls reuse providers instead of reading the extensions
	 * again.
	 */
	private boolean extensionsLoaded = false;

	private LinkProcedurePlanProviderFactory() {
		//NOP
	}

	public static LinkProcedurePlanProviderFactory getInstance(){
		return instance;
	}

	public ILinkProcedurePlanProvider getActionProvider() {  // Generic extension point to be used in projects.
		List<ILinkProcedurePlanProvider> extensions = getExtensions();
		int foundExtensions = extensions.size();

		if ( foundExtensions == 0 ) {
			return new ILinkProcedurePlanProvider(){

				@Override
				public void linkToProcedurePlanScreen(RequestedProcedure rp) {

				}

				@Override
				public void setCurrentTaskInstance(TaskInstance taskInstance) {

				}

			};
		} else if ( foundExtensions > 1 ) {
			// The current desktop identifier is included to show where the conflicting
			// registrations were found.
			String message = "More than 1 LinkProcedurePlanProvider found for " + DesktopId.getCurrent().getIdentifier();
			throw new RuntimeException(message);
		}

		return extensions.get(0);
	}

	private List<ILinkProcedurePlanProvider> getExtensions() {
		if (!extensionsLoaded) {
			// Fills the shared providers list with instances created from each extension's class
			// attribute.
			addAvailableExecutableExtensions( providers, PLUGIN_ID, EXTENSION_POINT_ID, CLASS );
			extensionsLoaded = true;
		}
		
		return providers;
	}

}
