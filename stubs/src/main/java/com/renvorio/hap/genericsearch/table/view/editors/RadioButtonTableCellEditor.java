/* Stand-in for the host platform's generic search (RadioButtonTableCellEditor), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.editors;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;

import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;

/**
 * Radio button editor: choosing it writes true into the row object through the value setter. A
 * change of the table's rows ends a running edit.
 */
public class RadioButtonTableCellEditor extends AbstractCellEditor implements TableCellEditor, TableModelListener {

	private static final long serialVersionUID = 1L;

	private final JRadioButton button = new JRadioButton();
	private ValueAdapter selectedValueAdapter;
	private ValueSetter valueSetter;
	private Object rowObject;

	public RadioButtonTableCellEditor() {
		this.button.setHorizontalAlignment(JRadioButton.CENTER);
		this.button.addActionListener(e -> {
			if (this.valueSetter != null) {
				this.valueSetter.setValue(this.button.isSelected(), this.rowObject);
			}
			fireEditingStopped();
		});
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
	public void tableChanged(TableModelEvent e) {
		cancelCellEditing();
	}

	@Override
	public Object getCellEditorValue() {
		return this.rowObject;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.rowObject = value;
		this.button.setSelected(this.selectedValueAdapter != null
				&& Boolean.TRUE.equals(this.selectedValueAdapter.getValue(value)));
		return this.button;
	}
}
