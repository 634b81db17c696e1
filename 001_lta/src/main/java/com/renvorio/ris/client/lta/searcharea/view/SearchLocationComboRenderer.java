/*
 * Draws search locations in a combo box by their localised names. In the open list it puts a
 * separator line above each location marked as first of its type, which groups the entries
 * visually.
 */
package com.renvorio.ris.client.lta.searcharea.view;

import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class SearchLocationComboRenderer extends BasicComboBoxRenderer {
	private final JSeparator separator;
	private final JPanel separatorPanel;
	private final Border padding;
	private final Border nopadding;

	public SearchLocationComboRenderer() {
		super();
		separator = new JSeparator();
		separator.setForeground(GUIDefaults.DEFAULT_COMPONENT_FOREGROUND.toJavaColor());
		separatorPanel = new JPanel(new BorderLayout());
		padding = new EmptyBorder(2, 4, 2, 4);
		// Captured after super(), so it holds the renderer's default border, which is reused for
		// the closed combo display.
		nopadding = getBorder();
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (index == -1) {
			setBorder(nopadding);
		} else {
			setBorder(padding);
		}

		if (value != null && value instanceof SearchLocation) {
			SearchLocation sl = (SearchLocation)value;
			setText(sl.getLocalisedName().getName());
			// Example: for locations A (first), B and C (first), rows A and C get the separator
			// and B does not. A shown in the closed box (index -1) never gets one.
			if (index != -1 && sl.isFirstFromType()) {
				// A single panel is shared across all cells, so it is emptied before wrapping the
				// current cell's component.
				separatorPanel.removeAll();
				separatorPanel.add(comp, BorderLayout.CENTER);
				separatorPanel.add(separator, BorderLayout.NORTH);
				comp = separatorPanel;
			}
		}

		return comp;
	}
}
