/* Stand-in for the host platform's table helpers: the height of a table's rows and moving the selected element up or down in its list. */
package com.renvorio.hap.workspace.utility;

import java.util.Iterator;

import javax.swing.JTable;

import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.ui.components.Table;
import com.renvorio.hap.workspace.model.FilteredListModel;

public final class TableUtils {

	private TableUtils() {
	}

	/** The height of all rows of the table. */
	public static Integer getTableHeight(Table table) {
		JTable swing = (JTable) table.getWrappedObject();
		return Integer.valueOf(swing.getRowCount() * swing.getRowHeight());
	}

	public static void moveSelectionUp(Table table) {
		move(table, -1);
	}

	public static void moveSelectionDown(Table table) {
		move(table, 1);
	}

	/** Swaps the selected element with its shown neighbour in the underlying list. */
	@SuppressWarnings("unchecked")
	private static void move(Table table, int step) {
		Object list = table.list().get();
		Iterator<Object> selection = table.selection();
		if (!selection.hasNext()) {
			return;
		}
		Object selected = selection.next();
		javax.swing.ListModel<Object> shown = list instanceof javax.swing.ListModel ? (javax.swing.ListModel<Object>) list : null;
		ListModel<Object> base = list instanceof FilteredListModel ? ((FilteredListModel<Object>) list).getSource()
				: list instanceof ListModel ? (ListModel<Object>) list : null;
		if (shown == null || base == null) {
			return;
		}
		int position = -1;
		for (int i = 0; i < shown.getSize(); i++) {
			if (shown.getElementAt(i) == selected) {
				position = i;
			}
		}
		int neighbourPosition = position + step;
		if (position < 0 || neighbourPosition < 0 || neighbourPosition >= shown.getSize()) {
			return;
		}
		Object neighbour = shown.getElementAt(neighbourPosition);
		int from = base.indexOf(selected);
		int to = base.indexOf(neighbour);
		base.set(from, neighbour);
		base.set(to, selected);
		table.deselectAll();
		table.addSelection(selected);
		table.selected().set(selected);
	}
}
