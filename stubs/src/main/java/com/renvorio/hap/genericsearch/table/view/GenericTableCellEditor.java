/* Stand-in for the host platform's generic search (GenericTableCellEditor), written from its callers. */
package com.renvorio.hap.genericsearch.table.view;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor of a generic table that hands editing to the column's own editor.
 */
public class GenericTableCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	/**
	 * Editors that want to end the editing of the generic table's editor.
	 */
	public interface StopParentEditing {
		void setGenericTableCellEditor(GenericTableCellEditor editor);
	}

	private final TableCellEditor delegate;

	public GenericTableCellEditor(TableCellEditor delegate) {
		this.delegate = delegate;
		if (delegate instanceof StopParentEditing) {
			((StopParentEditing) delegate).setGenericTableCellEditor(this);
		}
		// A column editor that ends its editing itself (e.g. a check box once clicked) ends this one's too.
		delegate.addCellEditorListener(new CellEditorListener() {
			@Override
			public void editingStopped(ChangeEvent e) {
				if (!stopping) {
					fireEditingStopped();
				}
			}

			@Override
			public void editingCanceled(ChangeEvent e) {
				if (!stopping) {
					fireEditingCanceled();
				}
			}
		});
	}

	@Override
	public Object getCellEditorValue() {
		return this.delegate.getCellEditorValue();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		return this.delegate.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	private boolean stopping;

	/**
	 * Ends the column editor's editing and then this one's; a column editor that stops its parent itself (from
	 * its own stopCellEditing) does not start a second round.
	 */
	@Override
	public boolean stopCellEditing() {
		if (this.stopping) {
			return true;
		}
		this.stopping = true;
		try {
			this.delegate.stopCellEditing();
			return super.stopCellEditing();
		} finally {
			this.stopping = false;
		}
	}
}
