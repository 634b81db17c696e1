/* Stand-in for the host platform's generic search (ExpandCollapseController), written from its callers. */
package com.renvorio.hap.genericsearch.table.controller;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Which rows of a generic table are expanded.
 */
public class ExpandCollapseController {

	private final GenericTableController tableController;
	private final Set<Object> expanded = new LinkedHashSet<>();

	public ExpandCollapseController(GenericTableController tableController) {
		this.tableController = tableController;
	}

	public void expand(int modelIndex) {
		if (modelIndex >= 0 && modelIndex < this.tableController.getTableModel().getRowCount()) {
			this.expanded.add(this.tableController.getTableModel().getItem(modelIndex));
			this.tableController.getTableModel().fireTableRowsUpdated(modelIndex, modelIndex);
		}
	}

	public void expandAll() {
		this.expanded.addAll(this.tableController.getTableModel().getItems());
		this.tableController.getTableModel().fireTableDataChanged();
	}

	public void collapseAll() {
		this.expanded.clear();
		this.tableController.getTableModel().fireTableDataChanged();
	}

	public Set<Object> getExpandedObjects() {
		this.expanded.retainAll(this.tableController.getTableModel().getItems());
		return this.expanded;
	}
}
