/*
 * Stand-in for the host platform's table configuration helpers: applies a table configuration to its
 * table (column order, hidden columns, initial widths and sorting).
 */
package com.renvorio.hap.ext.tableconfig.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.renvorio.hap.ext.table.HapTable;
import com.renvorio.hap.ext.tableconfig.controller.details.DetailColumnSizeController;
import com.renvorio.hap.ext.tableconfig.controller.details.DetailSortingController;
import com.renvorio.hap.ext.tableconfig.model.TableConfigItem;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;

public final class TableConfigUtils {

	/** Work a list area does with a table configuration when it is applied. */
	public interface ITableConfigAction {
		void apply(TableConfigSetupModel model);
	}

	private TableConfigUtils() {
	}

	/** Orders, sizes, hides and sorts the columns of the model's table as the model says. */
	public static void apply(TableConfigSetupModel model) {
		HapTable table = model == null ? null : model.getTable();
		if (table == null) {
			return;
		}
		List<TableConfigItem> items = new ArrayList<>(model.getItems());
		Collections.sort(items);
		TableColumnModel columns = table.getColumnModel();
		List<TableColumn> all = new ArrayList<>();
		for (int i = 0; i < columns.getColumnCount(); i++) {
			all.add(columns.getColumn(i));
		}
		List<RowSorter.SortKey> sortKeys = new ArrayList<>();
		List<Integer> priorities = new ArrayList<>();
		int target = 0;
		for (TableConfigItem item : items) {
			TableColumn column = find(all, item.getIdentifier());
			if (column == null) {
				continue;
			}
			if ("false".equals(item.getDetailValue("visible"))) {
				columns.removeColumn(column);
				continue;
			}
			int at = indexOf(columns, column);
			if (at >= 0 && target < columns.getColumnCount()) {
				columns.moveColumn(at, target++);
			}
			Integer width = DetailColumnSizeController.extractWidth(item.getDetailValue("columnSize"));
			if (width != null) {
				column.setPreferredWidth(width);
			}
			SortOrder order = DetailSortingController.extractSortOrder(item.getSorting());
			Integer priority = DetailSortingController.extractSortIndex(item.getSorting());
			if (order != null && priority != null) {
				int position = 0;
				while (position < priorities.size() && priorities.get(position) < priority) {
					position++;
				}
				priorities.add(position, priority);
				sortKeys.add(position, new RowSorter.SortKey(column.getModelIndex(), order));
			}
		}
		if (table.getRowSorter() != null) {
			table.getRowSorter().setSortKeys(sortKeys);
		}
	}

	private static TableColumn find(List<TableColumn> columns, String identifier) {
		for (TableColumn column : columns) {
			if (identifier != null && identifier.equals(String.valueOf(column.getIdentifier()))) {
				return column;
			}
		}
		return null;
	}

	private static int indexOf(TableColumnModel columns, TableColumn column) {
		for (int i = 0; i < columns.getColumnCount(); i++) {
			if (columns.getColumn(i) == column) {
				return i;
			}
		}
		return -1;
	}
}
