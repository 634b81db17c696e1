/* Stand-in for the host platform's generic search (CheckboxTableCellRenderer), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.renderers.selection;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;

/**
 * Check box whose state the selected-value adapter reads from the row object.
 */
public class CheckboxTableCellRenderer implements TableCellRenderer {

	private final JCheckBox checkBox = new JCheckBox();
	private ValueAdapter selectedValueAdapter;

	public CheckboxTableCellRenderer() {
		this.checkBox.setHorizontalAlignment(JCheckBox.CENTER);
	}

	public void setSelectedValueAdapter(ValueAdapter selectedValueAdapter) {
		this.selectedValueAdapter = selectedValueAdapter;
	}

	protected JCheckBox getButton() {
		return this.checkBox;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		JCheckBox box = getButton();
		box.setSelected(this.selectedValueAdapter != null
				&& Boolean.TRUE.equals(this.selectedValueAdapter.getValue(value)));
		box.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		box.setEnabled(table.isEnabled());
		return box;
	}
}
