/*
 * Stand-in for the host platform's table combo box: a button that opens a table in a pop-up; choosing a
 * row closes it, makes the row (its model index) the selected item and tells the action listeners.
 */
package com.renvorio.hap.ext.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class HapTableComboBox extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JTable popupTable;
	private final JButton button;
	private final JPopupMenu popup = new JPopupMenu();
	private final List<ActionListener> listeners = new CopyOnWriteArrayList<>();
	private Object selectedItem;

	public HapTableComboBox(JTable popupTable, String text, Icon icon) {
		super(new BorderLayout());
		setOpaque(false);
		this.popupTable = popupTable;
		this.button = new JButton(icon);
		button.setToolTipText(text);
		add(button, BorderLayout.CENTER);
		JScrollPane scroll = new JScrollPane(popupTable);
		scroll.setPreferredSize(new Dimension(420, 160));
		popup.add(scroll);
		button.addActionListener(e -> popup.show(button, 0, button.getHeight()));
		popupTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = popupTable.rowAtPoint(e.getPoint());
				if (row >= 0) {
					choose(popupTable.convertRowIndexToModel(row));
				}
			}
		});
	}

	private void choose(int row) {
		popup.setVisible(false);
		selectedItem = Integer.valueOf(row);
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "select");
		for (ActionListener listener : listeners) {
			listener.actionPerformed(event);
		}
	}

	public JTable getPopupTable() {
		return popupTable;
	}

	/** The model index of the chosen row, or null. */
	public Object getSelectedItem() {
		return selectedItem;
	}

	public void addActionListener(ActionListener listener) {
		listeners.add(listener);
	}

	public void removeActionListener(ActionListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		button.setEnabled(enabled);
	}
}
