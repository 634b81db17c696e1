/* Stand-in for the host platform's handler that shows a validation message as the tooltip of a component. */
package com.renvorio.hap.uct.ucc.wizard.validators.tooltip;

import com.renvorio.hap.ui.components.Widget;

import javax.swing.JComponent;

public class TooltipHandler<C extends JComponent> {

	protected C component;
	/** A data-driven widget whose tooltip is set instead of the Swing component's, when there is one. */
	protected Widget coolComponent;
	protected String tooltipText;

	public void setComponet(C component) {
		this.component = component;
	}

	public C getComponet() {
		return component;
	}

	/** Shows the text as the component's tooltip; null removes it. */
	public void setTooltipText(String tooltipText) {
		this.tooltipText = tooltipText;
		if (component != null) {
			component.setToolTipText(tooltipText);
		}
	}
}
