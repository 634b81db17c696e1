/* Stand-in for the host platform's generic search integration (AbstractSearchScreenDefinitionInterceptor), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SortOrder;

import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.hap.genericsearch.table.model.TableDefinition;

/**
 * Interceptor showing the columns of {@link #initVisibleColumns()}: those columns come first, in
 * that order, with their sort orders; all other columns are hidden.
 */
public abstract class AbstractSearchScreenDefinitionInterceptor implements ISearchScreenDefinitionInterceptor {

	protected List<VisibleColumn> visibleColumns;

	@Override
	public TableDefinition customTableDefinition(TableDefinition tableDefinition, List<String> tags) {
		if (this.visibleColumns == null) {
			this.visibleColumns = initVisibleColumns();
		}
		if (this.visibleColumns == null || tableDefinition == null) {
			return tableDefinition;
		}
		List<ColumnDefinition> rest = new ArrayList<>(tableDefinition.getColumnDefinitions());
		List<ColumnDefinition> ordered = new ArrayList<>();
		tableDefinition.getDefaultSortOrders().clear();
		for (VisibleColumn visible : this.visibleColumns) {
			ColumnDefinition column = tableDefinition.getColumnDefinition(visible.getIdentifier());
			if (column != null && rest.remove(column)) {
				column.setDefaultVisible(true);
				ordered.add(column);
				if (visible.getSortOrder() != null) {
					tableDefinition.getDefaultSortOrders().put(visible.getIdentifier(), visible.getSortOrder());
				}
			}
		}
		for (ColumnDefinition column : rest) {
			column.setDefaultVisible(column.isMandatory());
			ordered.add(column);
		}
		tableDefinition.setColumnDefinitions(ordered);
		return tableDefinition;
	}

	/**
	 * A column shown by default, with the order its rows are first sorted in (none when null).
	 */
	public static class VisibleColumn {

		private final String identifier;
		private final SortOrder sortOrder;

		public VisibleColumn(String identifier) {
			this(identifier, null);
		}

		public VisibleColumn(String identifier, SortOrder sortOrder) {
			this.identifier = identifier;
			this.sortOrder = sortOrder;
		}

		public String getIdentifier() {
			return this.identifier;
		}

		public SortOrder getSortOrder() {
			return this.sortOrder;
		}

		@Override
		public String toString() {
			return this.sortOrder == null ? this.identifier : this.identifier + " " + this.sortOrder;
		}
	}
}
