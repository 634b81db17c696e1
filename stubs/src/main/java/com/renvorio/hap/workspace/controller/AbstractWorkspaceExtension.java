/*
 * Stand-in for the host platform's workspace extension: a class declared in a bundle's plugin.xml at the
 * host's extension point com.renvorio.hap.workspace.workspaceExtensions (element "extension", attribute
 * "class", child elements "configuration" with an "id"). The legacy workspace calls onInit and then
 * onStart with itself when it starts its extensions.
 */
package com.renvorio.hap.workspace.controller;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

public abstract class AbstractWorkspaceExtension implements IExecutableExtension {

	private IWorkspaceController workspaceController;
	private final List<String> configurations = new ArrayList<>();

	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		configurations.clear();
		for (IConfigurationElement child : config.getChildren("configuration")) {
			if (child.getAttribute("id") != null) {
				configurations.add(child.getAttribute("id"));
			}
		}
	}

	/** The ids of the configurations declared with the extension. */
	protected List<String> getConfigurations() {
		return new ArrayList<>(configurations);
	}

	public void onInit(IWorkspaceController controller) {
		this.workspaceController = controller;
	}

	public void onStart(IWorkspaceController controller) {
		this.workspaceController = controller;
	}

	protected IWorkspaceController getWorkspaceController() {
		return workspaceController;
	}
}
