/* Stand-in for the host platform's single desktop toolbar: an identified panel that its subclass fills with components. */
package com.renvorio.hap.workspace.components.toolbar;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;

public class ToolbarController {

	private final String identifier;
	private final JPanel view = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));

	public ToolbarController(String identifier) {
		this.identifier = identifier;
		view.setOpaque(false);
		view.setName(identifier);
	}

	public String getIdentifier() {
		return identifier;
	}

	public JPanel getView() {
		return view;
	}

	public void addComponent(Component component) {
		view.add(component);
		view.revalidate();
		view.repaint();
	}
}
