/* Stand-in for the host platform's generic search (CheckboxTableCellEditor), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.editors;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellEditor;

import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;

/**
 * Check box editor: a click ends the edit, and the table writes the new state into the row object through the
 * value setter.
 */
public class CheckboxTableCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	private final JToggleButton checkBox;
	private ValueAdapter selectedValueAdapter;
	private ValueSetter valueSetter;

	public CheckboxTableCellEditor() {
		this(new JCheckBox());
	}

	/** The editor with another button, e.g. a radio button. */
	protected CheckboxTableCellEditor(JToggleButton button) {
		this.checkBox = button;
		this.checkBox.setHorizontalAlignment(JToggleButton.CENTER);
		// Ending the edit has the table write the new state (getCellEditorValue) into the row object.
		this.checkBox.addActionListener(e -> fireEditingStopped());
	}

	public void setSelectedValueAdapter(ValueAdapter selectedValueAdapter) {
		this.selectedValueAdapter = selectedValueAdapter;
	}

	public void setValueSetter(ValueSetter valueSetter) {
		this.valueSetter = valueSetter;
	}

	public ValueSetter getValueSetter() {
		return this.valueSetter;
	}

	@Override
	public Object getCellEditorValue() {
		return this.checkBox.isSelected();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.checkBox.setSelected(this.selectedValueAdapter != null
				&& Boolean.TRUE.equals(this.selectedValueAdapter.getValue(value)));
		return this.checkBox;
	}
}
