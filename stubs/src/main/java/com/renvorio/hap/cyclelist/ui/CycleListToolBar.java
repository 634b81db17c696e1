/*
 * Stand-in for the host platform's cycle list toolbar: previous, next, skip and remove buttons, the position of
 * the current item, and a button that shows the cycle list's items in a table.
 */
package com.renvorio.hap.cyclelist.ui;

import com.renvorio.hap.cyclelist.CycleListController;
import com.renvorio.hap.cyclelist.ui.generictable.CycleListGenericTableModel;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class CycleListToolBar extends JToolBar {

	private static final long serialVersionUID = 1L;

	final JButton previousButton = new JButton(Messages.CycleListToolBar_Previous);
	final JButton nextButton = new JButton(Messages.CycleListToolBar_Next);
	final JButton ignoreButton = new JButton(Messages.CycleListToolBar_Ignore);
	final JButton removeButton = new JButton(Messages.CycleListToolBar_Remove);
	final JTable table = new JTable(CycleListGenericTableModel.getInstance());
	private final JLabel position = new JLabel();
	private final JButton listButton = new JButton(Messages.CycleListToolBar_List);

	CycleListToolBar(String name) {
		setName(name);
		setFloatable(false);
		CycleListController controller = CycleListController.getInstance();
		previousButton.addActionListener(e -> controller.previous());
		nextButton.addActionListener(e -> controller.next());
		ignoreButton.addActionListener(e -> controller.next());
		removeButton.addActionListener(e -> controller.removeCurrentItem());
		listButton.addActionListener(e -> showList());
		add(previousButton);
		add(position);
		add(nextButton);
		add(ignoreButton);
		add(removeButton);
		add(listButton);
		controller.addCurrentItemListener(item -> SwingUtilities.invokeLater(this::showPosition));
		showPosition();
	}

	void showPosition() {
		CycleListController controller = CycleListController.getInstance();
		int size = controller.uiSize();
		position.setText(" " + (controller.getUIIndex() + 1) + " / " + size + " ");
		previousButton.setEnabled(controller.getUIIndex() > 0);
		nextButton.setEnabled(controller.getUIIndex() + 1 < size);
		ignoreButton.setEnabled(controller.getUIIndex() + 1 < size);
		removeButton.setEnabled(size > 0);
		CycleListGenericTableModel.getInstance().fireTableDataChanged();
	}

	private void showList() {
		JPopupMenu popup = new JPopupMenu();
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(400, 200));
		popup.add(scroll);
		int index = CycleListController.getInstance().getUIIndex();
		if (index >= 0 && index < table.getRowCount()) {
			table.setRowSelectionInterval(index, index);
		}
		popup.show(listButton, 0, listButton.getHeight());
	}

	void setColors(Color background, Color tableBackground, Color tableSelectionBackground) {
		if (background != null) {
			setBackground(background);
		}
		if (tableBackground != null) {
			table.setBackground(tableBackground);
		}
		if (tableSelectionBackground != null) {
			table.setSelectionBackground(tableSelectionBackground);
		}
	}
}
