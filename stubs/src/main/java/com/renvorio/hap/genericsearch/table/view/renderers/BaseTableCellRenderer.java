/* Stand-in for the host platform's generic search (BaseTableCellRenderer), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.renderers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.renvorio.hap.genericsearch.core.adapter.SourceValueAdapter;
import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;
import com.renvorio.hap.genericsearch.table.view.renderers.tooltips.ToolTipProvider;

/**
 * Label renderer that shows the adapted value of the row object, with an optional tooltip.
 */
public class BaseTableCellRenderer extends DefaultTableCellRenderer implements ITableCellRenderer {

	private static final long serialVersionUID = 1L;

	private ValueAdapter valueAdapter = new SourceValueAdapter();
	private ToolTipProvider toolTipProvider;

	public ValueAdapter getValueAdapter() {
		return this.valueAdapter;
	}

	public void setValueAdapter(ValueAdapter valueAdapter) {
		this.valueAdapter = valueAdapter == null ? new SourceValueAdapter() : valueAdapter;
	}

	public ToolTipProvider getToolTipProvider() {
		return this.toolTipProvider;
	}

	public void setToolTipProvider(ToolTipProvider toolTipProvider) {
		this.toolTipProvider = toolTipProvider;
	}

	/**
	 * @return the value shown for the row object
	 */
	public Object getValueToRender(Object rowObject) {
		return this.valueAdapter.getValue(rowObject);
	}

	@Override
	public String getSelectClause() {
		return this.valueAdapter.getSelectClause();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Component c = super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		setValue(getValueToRender(value));
		setToolTipText(this.toolTipProvider == null ? null : this.toolTipProvider.getToolTip(value));
		return c;
	}
}
