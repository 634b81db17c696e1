/* Stand-in for the host platform's generic search integration (GenericSearchCellValueProvider), written from its callers. */
package com.renvorio.ris.client.genericsearch.inlinefilter.support;

import javax.swing.JTable;

import com.renvorio.hap.genericsearch.inlinefilter.controller.CellValueProvider;
import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.hap.genericsearch.table.view.renderers.BaseTableCellRenderer;
import com.renvorio.hap.genericsearch.table.view.renderers.BaseToStringTableCellRenderer;

/**
 * The value a column filter compares: the text a column's renderer shows for the row, or the
 * value its renderer adapts the row to.
 */
public class GenericSearchCellValueProvider implements CellValueProvider {

	@Override
	public Object getCellValue(JTable table, int modelRow, String columnIdentifier) {
		if (!(table.getModel() instanceof GenericTableModel)) {
			return table.getModel().getValueAt(modelRow, table.getColumnModel().getColumnIndex(columnIdentifier));
		}
		GenericTableModel<?> model = (GenericTableModel<?>) table.getModel();
		Object item = model.getItem(modelRow);
		for (ColumnDefinition column : model.getColumns()) {
			if (columnIdentifier.equals(column.getIdentifier())) {
				if (column.getRenderer() instanceof BaseToStringTableCellRenderer) {
					BaseToStringTableCellRenderer renderer = (BaseToStringTableCellRenderer) column.getRenderer();
					return renderer.getToStringRegistry().toString(renderer.getValueToRender(item));
				}
				if (column.getRenderer() instanceof BaseTableCellRenderer) {
					return ((BaseTableCellRenderer) column.getRenderer()).getValueToRender(item);
				}
				return item;
			}
		}
		return null;
	}
}
