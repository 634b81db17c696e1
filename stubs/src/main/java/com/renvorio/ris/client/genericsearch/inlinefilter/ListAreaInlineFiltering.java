/* Stand-in for the host platform's generic search integration (ListAreaInlineFiltering), written from its callers. */
package com.renvorio.ris.client.genericsearch.inlinefilter;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.renvorio.hap.genericsearch.inlinefilter.config.InlineFilterColumnDefinition;
import com.renvorio.hap.genericsearch.inlinefilter.config.InlineFilterComponentFactory;
import com.renvorio.hap.genericsearch.inlinefilter.config.InlineFilterDefinition;
import com.renvorio.hap.genericsearch.inlinefilter.engine.ContainsInlineFilterStrategy;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;

/**
 * The column filters of a list area table: a text field per shown column, keeping the rows whose
 * cell text contains the entered text.
 */
public class ListAreaInlineFiltering {

	private final GenericTableController tableController;

	public ListAreaInlineFiltering(GenericTableController tableController) {
		this.tableController = tableController;
	}

	public InlineFilterDefinition createInlineFilterDefinition() {
		InlineFilterDefinition definition = new InlineFilterDefinition();
		for (ColumnDefinition column : this.tableController.getTableModel().getColumns()) {
			if (column.getIdentifier() != null && column.getEditor() == null) {
				definition.getColumns().put(column.getIdentifier(),
						new InlineFilterColumnDefinition(new ContainsInlineFilterStrategy(), textFieldFactory(column)));
			}
		}
		return definition;
	}

	private static InlineFilterComponentFactory textFieldFactory(ColumnDefinition column) {
		return (value, changed) -> {
			JTextField field = new JTextField(value.getValue() == null ? "" : String.valueOf(value.getValue()), 8);
			field.setName("txtInlineFilter" + column.getIdentifier());
			field.setToolTipText(column.getLabel());
			field.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void insertUpdate(DocumentEvent e) {
					update();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					update();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					update();
				}

				private void update() {
					value.setValue(field.getText().isEmpty() ? null : field.getText());
					changed.run();
				}
			});
			return field;
		};
	}
}
