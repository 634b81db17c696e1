package com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the two entries of the table configuration's extra options combo box: false applies the
 * configuration to the current list only, true to all lists of the same type (the given message).
 */
public class ExtraOptionsComboRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = -4480245620364581937L;

	private final String allListsMessage;

	public ExtraOptionsComboRenderer(String allListsMessage) {
		this.allListsMessage = allListsMessage;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		String text = Boolean.TRUE.equals(value) ? allListsMessage : Messages.ExtraOptionsComboRenderer_1;
		return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
	}
}
