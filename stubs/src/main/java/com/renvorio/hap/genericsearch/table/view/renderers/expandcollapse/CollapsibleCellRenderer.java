/* Stand-in for the host platform's generic search (CollapsibleCellRenderer), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.renderers.expandcollapse;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.table.TableCellRenderer;

import com.renvorio.hap.genericsearch.table.view.renderers.sorting.ComparableAdapter;

/**
 * Renders a row with one renderer while collapsed and another while expanded.
 */
public class CollapsibleCellRenderer implements TableCellRenderer {

	/**
	 * Sort order of a column, for adapters that sort expanded rows in the column's direction.
	 */
	public interface ISortOrderProvider {
		SortOrder getSortOrder(String columnIdentifier);
	}

	/**
	 * Comparable of a row that knows the sort order of its column.
	 */
	public static class CollapsibleComparableAdapter<T> implements ComparableAdapter<T> {

		private final ComparableAdapter<T> delegate;
		private ISortOrderProvider sortOrderProvider;
		private String columnIdentifier;

		public CollapsibleComparableAdapter(ComparableAdapter<T> delegate) {
			this.delegate = delegate;
		}

		public void setSortOrderProvider(ISortOrderProvider sortOrderProvider, String columnIdentifier) {
			this.sortOrderProvider = sortOrderProvider;
			this.columnIdentifier = columnIdentifier;
		}

		public SortOrder getSortOrder() {
			return this.sortOrderProvider == null ? SortOrder.UNSORTED
					: this.sortOrderProvider.getSortOrder(this.columnIdentifier);
		}

		@SuppressWarnings("rawtypes")
		@Override
		public Comparable toComparable(T source) {
			return this.delegate.toComparable(source);
		}
	}

	private final TableCellRenderer collapsedCellRenderer;
	private final TableCellRenderer expandedCellRenderer;
	private boolean expanded;

	public CollapsibleCellRenderer(TableCellRenderer collapsedCellRenderer, TableCellRenderer expandedCellRenderer) {
		this.collapsedCellRenderer = collapsedCellRenderer;
		this.expandedCellRenderer = expandedCellRenderer;
	}

	public TableCellRenderer getCollapsedCellRenderer() {
		return this.collapsedCellRenderer;
	}

	public TableCellRenderer getExpandedCellRenderer() {
		return this.expandedCellRenderer;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		TableCellRenderer renderer = this.expanded ? this.expandedCellRenderer : this.collapsedCellRenderer;
		return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
