/* Stand-in for the host platform's validation listener that shows the message as the Swing component's tooltip. */
package com.renvorio.hap.uct.ucc.wizard.validators;

import com.renvorio.hap.uct.ucc.wizard.validators.tooltip.DefaultHtmlTooltipCreator;
import com.renvorio.hap.uct.ucc.wizard.validators.tooltip.TooltipHandler;

import javax.swing.JComponent;

public class JTooltipHtmlWrapper extends AbstractHtmlWrapper {

	public JTooltipHtmlWrapper(JComponent component) {
		this.tooltipCreator = new DefaultHtmlTooltipCreator();
		TooltipHandler<JComponent> tooltipHandler = new TooltipHandler<>();
		tooltipHandler.setComponet(component);
		this.handler = tooltipHandler;
	}
}
