/* Stand-in for the host platform's validation listener that colours an invalid component and shows the message as its tooltip. */
package com.renvorio.hap.uct.ucc.wizard.validators;

import com.renvorio.hap.uct.ucc.wizard.validators.tooltip.DefaultHtmlTooltipCreator;
import com.renvorio.hap.uct.ucc.wizard.validators.tooltip.TooltipHandler;

import java.awt.Color;

import javax.swing.JComponent;

public class JWarningColorHtmlWrapper extends AbstractHtmlWrapper {

	private static final Color WARNING = new Color(255, 224, 178);

	private final JComponent component;
	private final Color validBackground;

	public JWarningColorHtmlWrapper(JComponent component) {
		this.component = component;
		this.validBackground = component.getBackground();
		this.tooltipCreator = new DefaultHtmlTooltipCreator();
		TooltipHandler<JComponent> tooltipHandler = new TooltipHandler<>();
		tooltipHandler.setComponet(component);
		this.handler = tooltipHandler;
	}

	@Override
	public void onValidate(ValidateEvent<Object, String> e) {
		super.onValidate(e);
		component.setBackground(e.getResult() == null ? validBackground : WARNING);
	}
}
