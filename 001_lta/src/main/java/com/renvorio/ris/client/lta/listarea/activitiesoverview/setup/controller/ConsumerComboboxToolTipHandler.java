/*
 * Shows validation tooltips on a combo box of published query lists. Setting a text stores it and
 * then either forwards it to the inherited coolComponent or marks the combo with a contrast
 * background and tooltip; changing the selection clears that marking.
 */
package com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller;

import com.renvorio.hap.uct.ucc.wizard.validators.tooltip.TooltipHandler;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.ris.client.lta.listarea.model.QueryListPublished;

import javax.swing.JComboBox;

public class ConsumerComboboxToolTipHandler extends TooltipHandler<JComboBox<QueryListPublished>> {


	@Override
	public void setComponet(JComboBox<QueryListPublished> component) {
		super.setComponet(component);
		// Any item change clears the visible tooltip and restores the default background, but the
		// stored tooltipText field keeps its value.
		component.addItemListener(e -> updateConsumerTooltip(null));
	}

	public void setTooltipText(final String tooltipText) {
		this.tooltipText = tooltipText;
		updateConsumerTooltip(tooltipText);
	}

	private void updateConsumerTooltip(final String tooltipText) {
		// When a coolComponent is present, only its tooltip property is set and the combo's
		// background is left untouched.
		if (this.coolComponent != null)
			this.coolComponent.toolTipText().set(tooltipText);
		else {
			if (tooltipText == null)
				this.getComponet().setBackground(GUIDefaults.DEFAULT_COMBO_BACKGROUND.toJavaColor());
			else
				this.getComponet().setBackground(GUIDefaults.DEFAULT_CONTRAST_COLOR_3.toJavaColor());

			this.getComponet().setToolTipText(tooltipText);
		}
	}
}
