/* Stand-in for the host platform's generic search (RadioButtonTableCellEditor), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.editors;

import javax.swing.JRadioButton;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Radio button editor: choosing it writes true into the row object through the value setter. A
 * change of the table's rows ends a running edit.
 */
public class RadioButtonTableCellEditor extends CheckboxTableCellEditor implements TableModelListener {

	private static final long serialVersionUID = 1L;

	public RadioButtonTableCellEditor() {
		super(new JRadioButton());
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		cancelCellEditing();
	}
}
