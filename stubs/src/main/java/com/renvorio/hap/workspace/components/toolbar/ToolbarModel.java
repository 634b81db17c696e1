/* Stand-in for the host platform's model of a toolbar: its Swing components in order, and how an action asks to be shown (action value "componentType"). */
package com.renvorio.hap.workspace.components.toolbar;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class ToolbarModel {

	/** How an action is shown on a toolbar. */
	public enum RenderAs {
		BUTTON, LABEL, DROPDOWN_MENU, TABLE_COMBO
	}

	private List<Component> toolbarComponents;

	public List<Component> getToolbarComponents() {
		return toolbarComponents;
	}

	public void setToolbarComponents(List<Component> toolbarComponents) {
		this.toolbarComponents = toolbarComponents;
	}

	public void addToolbarComponent(Component component) {
		if (toolbarComponents == null) {
			toolbarComponents = new ArrayList<>();
		}
		toolbarComponents.add(component);
	}
}
