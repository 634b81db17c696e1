/* Stand-in for the host platform's generic search (GenericTableModel), written from its callers. */
package com.renvorio.hap.genericsearch.table.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.hap.genericsearch.table.model.TableDefinition;

/**
 * Table model of a generic table: one row per item; every cell holds the row's item, which the
 * column's renderer adapts.
 */
public class GenericTableModel<T> extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final TableDefinition tableDefinition;
	private final List<ColumnDefinition> columns = new ArrayList<>();
	private List<T> items = new ArrayList<>();

	public GenericTableModel(TableDefinition tableDefinition) {
		this.tableDefinition = tableDefinition;
		updateColumns();
	}

	/**
	 * Takes the visible columns of the definition.
	 */
	public void updateColumns() {
		this.columns.clear();
		for (ColumnDefinition column : this.tableDefinition.getColumnDefinitions()) {
			if (column.isDefaultVisible()) {
				this.columns.add(column);
			}
		}
		fireTableStructureChanged();
	}

	public List<ColumnDefinition> getColumns() {
		return Collections.unmodifiableList(this.columns);
	}

	public List<T> getItems() {
		return this.items;
	}

	public void setItems(List<? extends T> items) {
		this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
		fireTableDataChanged();
	}

	public void replaceItem(T oldItem, T newItem) {
		int index = this.items.indexOf(oldItem);
		if (index >= 0) {
			this.items.set(index, newItem);
			fireTableRowsUpdated(index, index);
		}
	}

	public T getItem(int row) {
		return this.items.get(row);
	}

	@Override
	public int getRowCount() {
		return this.items.size();
	}

	@Override
	public int getColumnCount() {
		return this.columns.size();
	}

	@Override
	public String getColumnName(int column) {
		String label = this.columns.get(column).getLabel();
		return label == null ? "" : label;
	}

	@Override
	public Object getValueAt(int row, int column) {
		return this.items.get(row);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return this.columns.get(column).getEditor() != null;
	}

	/**
	 * A value the table writes into a cell (e.g. true into the selection column of a chosen row) goes into the
	 * row's item through the column's editor (when it is a value setter itself) or its editor's value setter.
	 */
	@Override
	public void setValueAt(Object value, int row, int column) {
		Object editor = this.columns.get(column).getEditor();
		com.renvorio.hap.genericsearch.table.view.editors.ValueSetter setter = editor instanceof com.renvorio.hap.genericsearch.table.view.editors.ValueSetter
				? (com.renvorio.hap.genericsearch.table.view.editors.ValueSetter) editor
				: editor instanceof com.renvorio.hap.genericsearch.table.view.editors.CheckboxTableCellEditor
						? ((com.renvorio.hap.genericsearch.table.view.editors.CheckboxTableCellEditor) editor).getValueSetter() : null;
		if (setter != null) {
			setter.setValue(value, this.items.get(row));
			fireTableRowsUpdated(0, getRowCount() - 1);
		}
	}
}
