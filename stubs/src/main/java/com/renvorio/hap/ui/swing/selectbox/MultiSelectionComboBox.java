/*
 * Stand-in for the host platform's multi-selection combo box: its drop-down list shows a check box per
 * item; choosing an item toggles it and keeps the list open, the box shows the chosen items, and closing
 * the list commits the choice (cancelling with Escape tells the listeners too).
 */
package com.renvorio.hap.ui.swing.selectbox;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class MultiSelectionComboBox extends JComboBox<Object> {

	private static final long serialVersionUID = 1L;

	private final DefaultComboBoxModel<Object> multiSelectionModel = new DefaultComboBoxModel<>();
	private final Set<Object> selected = new LinkedHashSet<>();
	private final List<CommitCancelListener> commitCancelListeners = new CopyOnWriteArrayList<>();
	private final boolean multiSelection;
	private boolean toggling;

	public MultiSelectionComboBox(boolean multiSelection) {
		this.multiSelection = multiSelection;
		setModel(multiSelectionModel);
		setRenderer(new CheckRenderer());
		addActionListener(e -> toggle());
		addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				for (CommitCancelListener listener : commitCancelListeners) {
					listener.commited();
				}
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
				for (CommitCancelListener listener : commitCancelListeners) {
					listener.canceled();
				}
			}
		});
	}

	public DefaultComboBoxModel<Object> getMultiSelectionModel() {
		return multiSelectionModel;
	}

	public void addCommitCancelListener(CommitCancelListener listener) {
		commitCancelListeners.add(listener);
	}

	public Object[] getSelectedItems() {
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < multiSelectionModel.getSize(); i++) {
			if (selected.contains(multiSelectionModel.getElementAt(i))) {
				items.add(multiSelectionModel.getElementAt(i));
			}
		}
		return items.toArray();
	}

	public void setSelectedItems(Object[] items) {
		selected.clear();
		for (Object item : items) {
			selected.add(item);
		}
		repaint();
	}

	@Override
	public void removeAllItems() {
		selected.clear();
		super.removeAllItems();
	}

	private void toggle() {
		Object item = getSelectedItem();
		if (toggling || item == null || !isPopupVisible()) {
			return;
		}
		toggling = true;
		try {
			if (!selected.remove(item)) {
				if (!multiSelection) {
					selected.clear();
				}
				selected.add(item);
			}
		} finally {
			toggling = false;
		}
		repaint();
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
			if (index < 0) {
				setText(summary());
				setIcon(new javax.swing.ImageIcon(new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_ARGB)));
				setSelected(false);
			} else {
				setIcon(null);
				setText(value == null ? "" : value.toString());
				setSelected(selected.contains(value));
			}
			setOpaque(true);
			setBackground(isSelected && index >= 0 ? list.getSelectionBackground() : list.getBackground());
			setForeground(isSelected && index >= 0 ? list.getSelectionForeground() : list.getForeground());
			return this;
		}
	}
}
