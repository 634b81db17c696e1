/*
 * Gives callers one lazily created shared accessor for workspace components and desktop state.
 * getComponent asks the DesktopController when one is assigned, otherwise falls back to the
 * platform's IWorkspaceController service, and casts whatever it finds to the requested type. The
 * other instance methods forward straight to DesktopController.getInstance().
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.core.WorkspaceComponent;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.searcharea.SearchAreaController;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;

@Deprecated
public class DesktopControllerAccessor {
	
	protected static DesktopControllerAccessor INSTANCE;
	
	public static DesktopControllerAccessor getDefaultInstance() {

		if (INSTANCE == null) {
			INSTANCE = new DesktopControllerAccessor();
		}

		return INSTANCE;
	}

	/**
	 * Returns null instead of calling getInstance when no desktop controller is assigned, which is
	 * how getComponent decides to take the fallback path.
	 */
	public static DesktopController getWorkspaceController() {
		if (DesktopController.isAssigned()) {
			return DesktopController.getInstance();
		}
		
		return null;
	}

	public String getCurrentForm() {
		WorkspaceComponent current = DesktopController.getInstance().getCurrentComponent();
		if (current != null) {
			return current.getKey().getIdentifier();
		}
		return null;
	}

	protected <T> T getComponent(String identifier, Class<T> c) {
		
		DesktopController workspace = getWorkspaceController();
		if (workspace != null) {
			// c.cast throws ClassCastException when the component has another type, while a null
			// component simply casts to null.
			return c.cast(workspace.getComponent(identifier));
		}
		// Fallback lookup through the platform service registry, asking that controller for the
		// same identifier.
		IWorkspaceController old = (IWorkspaceController) JRisPlatform.getPlatform().getService(IWorkspaceController.class);
		if (old != null) {
			return c.cast(old.getControllerAndCreateIfNecessary(identifier));
		}
		return null;
	}

	public Object getController(String controllerId) {
		// Object.class lets the cast accept any component, making this the untyped form of
		// getComponent.
		return getComponent(controllerId, Object.class);
	}

	public DiagnosticOverviewController getDiagnosticOverview() {
		return getComponent("diagnostic.overview", DiagnosticOverviewController.class); //$NON-NLS-1$
	}

	public ListAreaController getNewListAreaController() {
		return getComponent("newlistarea", ListAreaController.class);
	}

	public SearchAreaController getNewSearchAreaController() {
		return getComponent("searcharea", SearchAreaController.class);
	}

	public boolean isSearchAreaVisible() {
		return DesktopController.getInstance().isVisible("searcharea");
	}

	public void navigateTo(String navigateId) {
		DesktopController.getInstance().navigate(navigateId);
	}

	public boolean hasLock() {
		return DesktopController.getInstance().isLocked();
	}

	public boolean isLeftPaneVisible() {
		return DesktopController.getInstance().isSidebarVisible();
	}

	public void setLeftPaneVisible(boolean visible) {
		DesktopController.getInstance().setSidebarVisible(visible);
	}

	
}
