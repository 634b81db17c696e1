/* Stand-in for the host platform's description of a configured field: its unique name, its label and the factory creating its component. */
package com.renvorio.hap.ext.fieldconfig.layout.model;

import javax.swing.JComponent;

public class ComponentInfo {

	private String uniqueName;
	private String componetLabelName;
	private IComponentCreateFactory componentCreateFactory;
	private JComponent component;

	public String getUniqueName() {
		return uniqueName;
	}

	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	public void setComponetLabelName(String componetLabelName) {
		this.componetLabelName = componetLabelName;
	}

	public void setComponentCreateFactory(IComponentCreateFactory componentCreateFactory) {
		this.componentCreateFactory = componentCreateFactory;
		this.component = null;
	}

	/** The field's component, created by the factory on first use. */
	public JComponent getComponent() {
		if (component == null && componentCreateFactory != null) {
			component = componentCreateFactory.runCreateComponent();
		}
		return component;
	}
}
