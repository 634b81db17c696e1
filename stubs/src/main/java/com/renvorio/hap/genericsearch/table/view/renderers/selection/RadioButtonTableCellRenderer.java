/* Stand-in for the host platform's generic search (RadioButtonTableCellRenderer), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.renderers.selection;

import java.awt.Component;

import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;

/**
 * Radio button whose state the selected-value adapter reads from the row object.
 */
public class RadioButtonTableCellRenderer implements TableCellRenderer {

	private final JRadioButton button = new JRadioButton();
	private ValueAdapter selectedValueAdapter;

	public RadioButtonTableCellRenderer() {
		this.button.setHorizontalAlignment(JRadioButton.CENTER);
	}

	public void setSelectedValueAdapter(ValueAdapter selectedValueAdapter) {
		this.selectedValueAdapter = selectedValueAdapter;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		this.button.setSelected(this.selectedValueAdapter != null
				&& Boolean.TRUE.equals(this.selectedValueAdapter.getValue(value)));
		this.button.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		this.button.setEnabled(table.isEnabled());
		return this.button;
	}
}
