/* Stand-in for the host platform's generic search (RadioButtonTableCellEditor), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.editors;

import java.awt.Component;

import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import com.renvorio.hap.genericsearch.table.view.GenericTableModel;

/**
 * Radio button editor: choosing it writes true into the row object through the value setter (and
 * false into the other rows' objects, so one row is chosen). A change of the table's rows ends a
 * running edit.
 */
public class RadioButtonTableCellEditor extends CheckboxTableCellEditor implements TableModelListener {

	private static final long serialVersionUID = 1L;

	private JTable table;
	private Object rowObject;

	public RadioButtonTableCellEditor() {
		this(new JRadioButton());
	}

	private RadioButtonTableCellEditor(JRadioButton button) {
		super(button);
		// Added after the base's listener, so it runs first: the other rows are unchosen before this one is chosen.
		button.addActionListener(e -> {
			if (button.isSelected() && getValueSetter() != null && this.table != null
					&& this.table.getModel() instanceof GenericTableModel) {
				for (Object item : ((GenericTableModel<?>) this.table.getModel()).getItems()) {
					if (item != this.rowObject) {
						getValueSetter().setValue(false, item);
					}
				}
			}
		});
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.table = table;
		this.rowObject = value;
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		cancelCellEditing();
	}
}
