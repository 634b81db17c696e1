/*
 * Wraps a component so its validation tooltips are built by the default HTML tooltip creator and
 * shown through a ConsumerJPanelToolTipHandler.
 */
package com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller;

import com.renvorio.hap.uct.ucc.wizard.validators.AbstractHtmlWrapper;
import com.renvorio.hap.uct.ucc.wizard.validators.tooltip.DefaultHtmlTooltipCreator;

import javax.swing.JComponent;

public class ConsumerJTooltipHtmlWrapper extends AbstractHtmlWrapper {

	@SuppressWarnings("unused")
	protected JComponent component;

	public ConsumerJTooltipHtmlWrapper(final JComponent component) {
		this.component = component;
		this.tooltipCreator = new DefaultHtmlTooltipCreator();
		this.handler = new ConsumerJPanelToolTipHandler();
		// The handler later treats the component as a panel whose first child is a check box.
		this.handler.setComponet(component);
	}
}
