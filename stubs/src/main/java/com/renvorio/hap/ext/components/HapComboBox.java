/*
 * Stand-in for the host platform's combo box with several selected items: its list shows a check box per
 * item, choosing an item toggles it (the list stays open), and the box shows the selected items.
 */
package com.renvorio.hap.ext.components;

import java.awt.Component;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import com.renvorio.hap.ext.components.combobox.model.HapComboBoxModel;

public class HapComboBox extends JComboBox<Object> {

	private static final long serialVersionUID = 1L;

	private final HapComboBoxModel customModel = new HapComboBoxModel();
	private boolean updating;

	public HapComboBox() {
		setModel(customModel);
		setRenderer(new CheckRenderer());
		addActionListener(e -> {
			if (!updating && isPopupVisible() && getSelectedItem() != null) {
				customModel.toggle(getSelectedItem());
			}
		});
	}

	public HapComboBoxModel getCustomModel() {
		return customModel;
	}

	public List<Object> getSelectedItems() {
		return customModel.getSelectedItems();
	}

	public void setSelectedItems(List<?> items) {
		customModel.setSelectedItems(items);
		repaint();
	}

	public void clearSelectedItems() {
		customModel.setSelectedItems(java.util.Collections.emptyList());
		repaint();
	}

	/** Selects only the item (as the choice of a single item). */
	@Override
	public void setSelectedItem(Object item) {
		updating = true;
		try {
			super.setSelectedItem(item);
			if (item != null && !isPopupVisible()) {
				customModel.setSelectedItems(java.util.Collections.singletonList(item));
			}
		} finally {
			updating = false;
		}
	}

	private String summary() {
		StringBuilder text = new StringBuilder();
		for (Object item : getSelectedItems()) {
			if (text.length() > 0) {
				text.append(", ");
			}
			text.append(item);
		}
		return text.toString();
	}

	private final class CheckRenderer extends JCheckBox implements ListCellRenderer<Object> {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			setOpaque(true);
			if (index < 0) {
				setText(summary());
				setSelected(false);
				setIcon(new javax.swing.ImageIcon(new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_ARGB)));
			} else {
				setIcon(null);
				setText(value == null ? "" : value.toString());
				setSelected(getSelectedItems().contains(value));
			}
			setBackground(isSelected && index >= 0 ? list.getSelectionBackground() : list.getBackground());
			setForeground(isSelected && index >= 0 ? list.getSelectionForeground() : list.getForeground());
			return this;
		}
	}
}
