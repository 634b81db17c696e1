/* Stand-in for the host platform's generic search (CheckboxTableCellRenderer), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.renderers.selection;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellRenderer;

import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;

/**
 * Check box whose state the selected-value adapter reads from the row object.
 */
public class CheckboxTableCellRenderer implements TableCellRenderer {

	private final JToggleButton checkBox;
	private ValueAdapter selectedValueAdapter;

	public CheckboxTableCellRenderer() {
		this(new JCheckBox());
	}

	/** The renderer with another button, e.g. a radio button. */
	protected CheckboxTableCellRenderer(JToggleButton button) {
		this.checkBox = button;
		this.checkBox.setHorizontalAlignment(JToggleButton.CENTER);
	}

	public void setSelectedValueAdapter(ValueAdapter selectedValueAdapter) {
		this.selectedValueAdapter = selectedValueAdapter;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		this.checkBox.setSelected(this.selectedValueAdapter != null
				&& Boolean.TRUE.equals(this.selectedValueAdapter.getValue(value)));
		this.checkBox.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		this.checkBox.setEnabled(table.isEnabled());
		return this.checkBox;
	}
}
