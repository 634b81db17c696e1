/*
 * Stand-in for the host platform's configuration panel of a table configuration: the configuration level
 * panel above a list of the table's columns, which the user can show or hide and move up or down.
 */
package com.renvorio.hap.ext.config;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.MouseInputAdapter;

import com.renvorio.hap.ext.tableconfig.model.TableConfigItem;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;

public class ConfigurationPanel<T> extends JPanel {

	private static final long serialVersionUID = 1L;

	private final transient T model;
	private final PnlConfigurationLevel pnlConfigurationLevel;
	private final DefaultListModel<TableConfigItem> columns = new DefaultListModel<>();
	private final JList<TableConfigItem> list = new JList<>(columns);

	public ConfigurationPanel(T model) {
		super(new BorderLayout(0, 6));
		this.model = model;
		TableConfigSetupModel table = model instanceof TableConfigSetupModel ? (TableConfigSetupModel) model : null;
		pnlConfigurationLevel = new PnlConfigurationLevel(table == null ? null : table.getConfigLevel(),
				table == null ? null : table.getConfigLevelInstance());
		add(pnlConfigurationLevel, BorderLayout.NORTH);
		if (table != null) {
			List<TableConfigItem> items = new ArrayList<>(table.getItems());
			Collections.sort(items);
			for (TableConfigItem item : items) {
				columns.addElement(item);
			}
		}
		list.setName("columns");
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setCellRenderer(new ColumnRenderer(table));
		list.addMouseListener(new MouseInputAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent e) {
				int index = list.locationToIndex(e.getPoint());
				if (index >= 0 && e.getX() < 20) {
					TableConfigItem item = columns.get(index);
					item.updateDetailValue("visible", "false".equals(item.getDetailValue("visible")) ? null : "false");
					list.repaint();
				}
			}
		});
		add(new JScrollPane(list), BorderLayout.CENTER);
		JPanel moves = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton up = new JButton("\u25B2");
		up.setName("moveUp");
		up.addActionListener(e -> move(-1));
		JButton down = new JButton("\u25BC");
		down.setName("moveDown");
		down.addActionListener(e -> move(1));
		moves.add(up);
		moves.add(down);
		add(moves, BorderLayout.SOUTH);
	}

	private void move(int step) {
		int index = list.getSelectedIndex();
		int target = index + step;
		if (index < 0 || target < 0 || target >= columns.size()) {
			return;
		}
		TableConfigItem item = columns.remove(index);
		columns.add(target, item);
		for (int i = 0; i < columns.size(); i++) {
			columns.get(i).setSequence(i);
		}
		list.setSelectedIndex(target);
	}

	public T getModel() {
		return model;
	}

	public PnlConfigurationLevel getPnlConfigurationLevel() {
		return pnlConfigurationLevel;
	}

	/** A column: shown or hidden, and its name. */
	private static final class ColumnRenderer extends JCheckBox implements ListCellRenderer<TableConfigItem> {

		private static final long serialVersionUID = 1L;

		private final transient TableConfigSetupModel table;

		ColumnRenderer(TableConfigSetupModel table) {
			this.table = table;
		}

		@Override
		public Component getListCellRendererComponent(JList<? extends TableConfigItem> jlist, TableConfigItem item, int index,
				boolean isSelected, boolean cellHasFocus) {
			String name = table == null ? null : table.getColumnId2NameMap().get(item.getIdentifier());
			setText(name != null ? name : item.getIdentifier());
			setSelected(!"false".equals(item.getDetailValue("visible")));
			setOpaque(true);
			setBackground(isSelected ? jlist.getSelectionBackground() : jlist.getBackground());
			setForeground(isSelected ? jlist.getSelectionForeground() : jlist.getForeground());
			return this;
		}
	}
}
