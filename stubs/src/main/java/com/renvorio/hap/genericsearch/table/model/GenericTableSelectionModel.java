/* Stand-in for the host platform's generic search (GenericTableSelectionModel), written from its callers. */
package com.renvorio.hap.genericsearch.table.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;

import com.renvorio.hap.genericsearch.table.view.GenericTableModel;

/**
 * Row selection of a generic table that can name the selected items.
 */
public class GenericTableSelectionModel extends DefaultListSelectionModel {

	private static final long serialVersionUID = 1L;

	private final JTable table;

	public GenericTableSelectionModel(JTable table) {
		this.table = table;
	}

	/**
	 * @return the items of the selected rows, in row order
	 */
	public <T> List<T> getSelectedItems() {
		return getSelectedItems(this.table);
	}

	/**
	 * @return the items of the selected rows of the given table, in row order
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getSelectedItems(JTable table) {
		List<T> selected = new ArrayList<>();
		if (table == null || !(table.getModel() instanceof GenericTableModel)) {
			return selected;
		}
		GenericTableModel<Object> model = (GenericTableModel<Object>) table.getModel();
		for (int row = getMinSelectionIndex(); row >= 0 && row <= getMaxSelectionIndex(); row++) {
			if (isSelectedIndex(row) && row < table.getRowCount()) {
				selected.add((T) model.getItem(table.convertRowIndexToModel(row)));
			}
		}
		return selected;
	}
}
