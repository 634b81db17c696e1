/*
 * Marks a panel for validation. A non-null tooltip text gives it the contrast background and puts
 * the text on its first child, while null restores the default panel background and clears that
 * tooltip.
 */
package com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller;

import com.renvorio.hap.uct.ucc.wizard.validators.tooltip.TooltipHandler;
import com.renvorio.hap.ui.swing.GUIDefaults;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ConsumerJPanelToolTipHandler extends TooltipHandler<JPanel> {

	@Override
	public void setComponet(JPanel component) {
		super.setComponet(component);
	}

	/**
	 * The panel's first child must be a JCheckBox, or the cast below throws ClassCastException.
	 */
	private void updateConsumerTooltip(final String tooltipText) {
		if (tooltipText == null)
			this.component.setBackground(GUIDefaults.DEFAULT_PANEL_BACKGROUND.toJavaColor());
		else
			this.component.setBackground(GUIDefaults.DEFAULT_CONTRAST_COLOR_3.toJavaColor());

		((JCheckBox) this.component.getComponent(0)).setToolTipText(tooltipText);
	}

	public void setTooltipText(final String tooltipText) {
		this.tooltipText = tooltipText;
		updateConsumerTooltip(tooltipText);
	}
}
