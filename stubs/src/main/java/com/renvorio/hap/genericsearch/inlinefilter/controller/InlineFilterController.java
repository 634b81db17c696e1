/* Stand-in for the host platform's generic search (InlineFilterController), written from its callers. */
package com.renvorio.hap.genericsearch.inlinefilter.controller;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import com.renvorio.hap.genericsearch.inlinefilter.config.InlineFilterColumnDefinition;
import com.renvorio.hap.genericsearch.inlinefilter.config.InlineFilterDefinition;
import com.renvorio.hap.genericsearch.inlinefilter.model.InlineFilterModel;
import com.renvorio.hap.genericsearch.inlinefilter.model.InlineFilterValue;

/**
 * Column filters of a table: hides the rows whose cells do not pass the entered values.
 */
public class InlineFilterController {

	private final InlineFilterDefinition definition;
	private final JTable table;
	private final CellValueProvider cellValueProvider;
	private final InlineFilterModel model = new InlineFilterModel();
	private final List<FilterUpdateListener> listeners = new ArrayList<>();
	private JPanel view;

	public InlineFilterController(InlineFilterDefinition definition, JTable table, CellValueProvider cellValueProvider) {
		this.definition = definition;
		this.table = table;
		this.cellValueProvider = cellValueProvider;
	}

	public InlineFilterModel getModel() {
		return this.model;
	}

	public void addFilterUpdateListener(FilterUpdateListener listener) {
		this.listeners.add(listener);
	}

	public boolean isFiltered() {
		return this.model.isFiltered();
	}

	/**
	 * Shows the filter editors above the table of the scroll pane.
	 */
	public void attachToScrollPane(JScrollPane scrollPane) {
		if (this.view == null) {
			this.view = new JPanel(new FlowLayout(FlowLayout.LEFT));
			this.view.setName("pnlInlineFilter");
			for (Map.Entry<String, InlineFilterColumnDefinition> entry : this.definition.getColumns().entrySet()) {
				if (entry.getValue().getComponentFactory() != null) {
					this.view.add(new JLabel(header(entry.getKey())));
					this.view.add(entry.getValue().getComponentFactory()
							.createComponent(this.model.getValue(entry.getKey()), this::updateView));
				}
			}
		}
		if (this.view.getComponentCount() > 0) {
			scrollPane.setColumnHeaderView(null);
			JPanel header = new JPanel(new java.awt.BorderLayout());
			header.add(this.view, java.awt.BorderLayout.NORTH);
			header.add(this.table.getTableHeader(), java.awt.BorderLayout.SOUTH);
			scrollPane.setColumnHeaderView(header);
		}
	}

	/** The header text of the table's column with the identifier; the identifier when the table has no such column. */
	private String header(String identifier) {
		for (int i = 0; i < this.table.getColumnCount(); i++) {
			javax.swing.table.TableColumn column = this.table.getColumnModel().getColumn(i);
			if (identifier.equals(column.getIdentifier())) {
				return String.valueOf(column.getHeaderValue());
			}
		}
		return identifier;
	}

	/**
	 * Applies the filter values to the table's rows.
	 */
	@SuppressWarnings("unchecked")
	public void updateView() {
		if (!(this.table.getRowSorter() instanceof TableRowSorter)) {
			return;
		}
		TableRowSorter<TableModel> sorter = (TableRowSorter<TableModel>) this.table.getRowSorter();
		boolean filtered = !this.model.isEmpty();
		this.model.setFiltered(filtered);
		sorter.setRowFilter(!filtered ? null : new RowFilter<TableModel, Integer>() {
			@Override
			public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
				for (Map.Entry<Object, InlineFilterValue<?>> value : InlineFilterController.this.model.getValues().entrySet()) {
					InlineFilterColumnDefinition column = InlineFilterController.this.definition.getColumns()
							.get(String.valueOf(value.getKey()));
					if (column != null && value.getValue().hasValue()) {
						Object cell = InlineFilterController.this.cellValueProvider.getCellValue(InlineFilterController.this.table,
								entry.getIdentifier(), String.valueOf(value.getKey()));
						if (!column.getStrategy().accept(cell, value.getValue().getValue())) {
							return false;
						}
					}
				}
				return true;
			}
		});
		int shown = this.table.getRowCount();
		int all = this.table.getModel().getRowCount();
		new ArrayList<>(this.listeners).forEach(l -> l.filterUpdated(filtered, shown, all));
	}
}
