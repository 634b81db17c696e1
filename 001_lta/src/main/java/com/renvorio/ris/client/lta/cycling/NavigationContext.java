/*
 * Records whether the user has navigated within the workspace since the last reset. The shared
 * instance registers itself as a navigation listener only when the workspace service is a
 * LegacyWorkspaceController; otherwise nothing in this class ever sets the flag. onNavigate sets
 * the flag and reset clears it, and the field is volatile so a change made on one thread is seen
 * by readers on another.
 */
package com.renvorio.ris.client.lta.cycling;

import com.renvorio.hap.workspace.components.navigation.NavigationEvent;
import com.renvorio.hap.workspace.components.navigation.NavigationListener;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.core.WorkspaceComponent;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceController;
import com.renvorio.ris.client.platform.core.JRisPlatform;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class NavigationContext implements NavigationListener {
	
	/**
	 * The holder class builds the instance on the first getInstance call, relying on class
	 * initialisation for thread-safe creation.
	 */
	private static class NavigationContextHolder {
		private static NavigationContext instance = new NavigationContext();
	}
	
	public static NavigationContext getInstance() {
		return NavigationContextHolder.instance;
	}
	
	private static final Logger logger = LogManager.getLogger(NavigationContext.class);

	private volatile boolean navigationChanged;
	
	public NavigationContext() {				
		IWorkspaceController workspace = (IWorkspaceController) JRisPlatform.getPlatform().getService(IWorkspaceController.class);
		
		// With no workspace service the instance stays unregistered and its flag stays false.
		if (workspace == null) {
			return;
		}
		
		if (workspace instanceof LegacyWorkspaceController) {
			LegacyWorkspaceController legacyWorkspaceController = (LegacyWorkspaceController) workspace;
			legacyWorkspaceController.getWorkspace().addListener(this);
		} 
	}
	
	public void reset() {
		navigationChanged = false;
		logger.info("NavigationContext reset");
	}
	
	public boolean isNavigationChanged() {
		return navigationChanged;
	}

	@Override
	public void onNavigate(NavigationEvent event) {
		logger.info("NavigationContext changed, navigated from " + getName(event.getFrom()) + " to " + getName(event.getTo()));
		
		navigationChanged = true;
	}
	
	/**
	 * A null component yields null, so the log line prints "null" for a missing end of the
	 * navigation.
	 */
	static private String getName(WorkspaceComponent component) {
		if (component == null) {
			return null;
		}
		
		return component.getKey().getIdentifier();
	}	
}
