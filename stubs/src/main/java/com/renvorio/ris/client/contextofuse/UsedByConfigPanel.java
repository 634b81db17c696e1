/*
 * Part of the context-of-use stand-in: the table editing a used-by model's entries: the level, the user or
 * desktop profile it is used by (the server's "User" and "ConfigProfile" records) and, for drop-down entries,
 * whether the setting is in the drop-down and its default; buttons add and remove entries.
 */
package com.renvorio.ris.client.contextofuse;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.domainmodel.ris.IUsedByConfig;
import com.renvorio.ris.client.domainmodel.ris.WorkschemaInDropdown;
import com.renvorio.ris.client.domainmodel.ris.WorkschemaUsedBy;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.common.server.InMemoryServer;

/**
 * A Swing panel that lists a used-by model's entries in a table with Level and Used-by columns,
 * plus In drop-down and Default check columns when dropdown is true. Each time a Used-by cell is
 * edited, its combo is refilled with the in-memory server's "User" or "ConfigProfile" records for
 * the row's level and shows them by name. That cell is editable only once a level other than
 * SYSTEM is set. Setting a level clears user and profile on DataObject entries. Every edit and
 * every Remove (which cancels an open edit first) revalidates the model, and model change events
 * redraw the table.
 */
public class UsedByConfigPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final ContextOfUseUsedByModel model;
	private final boolean dropdown;
	private final EntryTableModel tableModel = new EntryTableModel();
	private final JTable table = new JTable(tableModel);

	public UsedByConfigPanel(ContextOfUseUsedByModel model, boolean dropdown) {
		super(new BorderLayout());
		this.model = model;
		this.dropdown = dropdown;
		setName(dropdown ? "inDropDownPanel" : "usedByPanel");
		table.setName(dropdown ? "inDropDownTable" : "usedByTable");
		table.setRowHeight(22);
		JComboBox<UsedByLevel> levels = new JComboBox<>(model.getLevels().toArray(new UsedByLevel[0]));
		table.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(levels));
		table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox<>()) {
			private static final long serialVersionUID = 1L;

			@Override
			@SuppressWarnings("unchecked")
			public Component getTableCellEditorComponent(JTable jTable, Object value, boolean isSelected, int row, int column) {
				JComboBox<Object> instances = (JComboBox<Object>) getComponent();
				instances.removeAllItems();
				instancesOf(entry(row).getUsedByLevel()).forEach(instances::addItem);
				instances.setRenderer(new DefaultListCellRenderer() {
					private static final long serialVersionUID = 1L;

					@Override
					public Component getListCellRendererComponent(JList<?> list, Object item, int index, boolean selected, boolean focus) {
						return super.getListCellRendererComponent(list, item instanceof DataObject ? ContextOfUseUtils.getUsedByInstanceName((DataObject) item) : item,
								index, selected, focus);
					}
				});
				return super.getTableCellEditorComponent(jTable, value, isSelected, row, column);
			}
		});
		add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton add = new JButton("Add");
		add.setName("addUsedBy");
		add.addActionListener(e -> model.addEmptyItem());
		JButton remove = new JButton("Remove");
		remove.setName("removeUsedBy");
		remove.addActionListener(e -> {
			int row = table.getSelectedRow();
			if (row >= 0) {
				if (table.isEditing()) {
					table.getCellEditor().cancelCellEditing();
				}
				model.getUsedByItems().remove(row);
				model.validateItems();
				tableModel.fireTableDataChanged();
			}
		});
		buttons.add(add);
		buttons.add(remove);
		add(buttons, BorderLayout.SOUTH);
		model.addChangeListener(tableModel::fireTableDataChanged);
	}

	private IUsedByConfig entry(int row) {
		return model.getUsedByItems().getElementAt(row);
	}

	private static List<DataObject> instancesOf(UsedByLevel level) {
		if (level == UsedByLevel.USER) {
			return InMemoryServer.getInstance().all("User");
		}
		if (level == UsedByLevel.DESKTOPPROFILE) {
			return InMemoryServer.getInstance().all("ConfigProfile");
		}
		return Collections.emptyList();
	}

	private static void setLevel(IUsedByConfig entry, UsedByLevel level) {
		if (entry instanceof WorkschemaUsedBy) {
			((WorkschemaUsedBy) entry).setUsedByLevel(level);
		} else if (entry instanceof WorkschemaInDropdown) {
			((WorkschemaInDropdown) entry).setUsedByLevel(level);
		} else if (entry instanceof DataObject) {
			((DataObject) entry).set("setOnLevel", level);
		}
		if (entry instanceof DataObject) {
			((DataObject) entry).set("user", null);
			((DataObject) entry).set("configProfile", null);
		}
	}

	private static void setInstance(IUsedByConfig entry, Object instance) {
		if (entry instanceof DataObject) {
			((DataObject) entry).set(instance instanceof User ? "user" : "configProfile", instance);
		}
	}

	private final class EntryTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		private final List<String> columns = new ArrayList<>();

		EntryTableModel() {
			columns.add("Level");
			columns.add("Used by");
			if (dropdown) {
				columns.add("In drop-down");
				columns.add("Default");
			}
		}

		@Override
		public int getRowCount() {
			return model.getUsedByItems().getSize();
		}

		@Override
		public int getColumnCount() {
			return columns.size();
		}

		@Override
		public String getColumnName(int column) {
			return columns.get(column);
		}

		@Override
		public Class<?> getColumnClass(int column) {
			return column >= 2 ? Boolean.class : Object.class;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return column != 1 || entry(row).getUsedByLevel() != null && entry(row).getUsedByLevel() != UsedByLevel.SYSTEM;
		}

		@Override
		public Object getValueAt(int row, int column) {
			IUsedByConfig entry = entry(row);
			switch (column) {
			case 0:
				return entry.getUsedByLevel();
			case 1:
				return entry.getUsedByInstance() == null ? null : ContextOfUseUtils.getUsedByInstanceName(entry.getUsedByInstance());
			case 2:
				return Boolean.valueOf(entry instanceof WorkschemaInDropdown && ((WorkschemaInDropdown) entry).getInCombo());
			default:
				return Boolean.valueOf(entry instanceof WorkschemaInDropdown && ((WorkschemaInDropdown) entry).getIsDefault());
			}
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			IUsedByConfig entry = entry(row);
			switch (column) {
			case 0:
				setLevel(entry, (UsedByLevel) value);
				break;
			case 1:
				setInstance(entry, value);
				break;
			case 2:
				if (entry instanceof WorkschemaInDropdown) {
					((WorkschemaInDropdown) entry).setInCombo(Boolean.TRUE.equals(value));
				}
				break;
			default:
				if (entry instanceof WorkschemaInDropdown) {
					((WorkschemaInDropdown) entry).setIsDefault(Boolean.TRUE.equals(value));
				}
			}
			model.validateItems();
			fireTableRowsUpdated(row, row);
		}
	}
}
