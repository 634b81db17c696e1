/* Stand-in for the host platform's generic search (TableDefinition), written from its callers. */
package com.renvorio.hap.genericsearch.table.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SortOrder;

import com.renvorio.hap.ext.tableconfig.controller.details.DetailSortingController;
import com.renvorio.hap.ext.tableconfig.model.TableConfigItem;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;
import com.renvorio.hap.genericsearch.query.model.QueryDefinition;

/**
 * The columns of a generic table and the order rows get when no column is sorted.
 */
public class TableDefinition {

	private String identifier;
	private String label;
	private List<ColumnDefinition> columnDefinitions = new ArrayList<>();
	private final Map<String, SortOrder> defaultSortOrders = new LinkedHashMap<>();
	private long maxResults = QueryDefinition.DEFAULT_MAX_RESULTS;
	@SuppressWarnings("rawtypes")
	private Comparator implicateComparator;

	public String getIdentifier() {
		return this.identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List<ColumnDefinition> getColumnDefinitions() {
		return this.columnDefinitions;
	}

	public void setColumnDefinitions(List<ColumnDefinition> columnDefinitions) {
		this.columnDefinitions = columnDefinitions == null ? new ArrayList<>() : columnDefinitions;
	}

	public ColumnDefinition getColumnDefinition(String columnIdentifier) {
		for (ColumnDefinition column : this.columnDefinitions) {
			if (column.getIdentifier() != null && column.getIdentifier().equals(columnIdentifier)) {
				return column;
			}
		}
		return null;
	}

	/**
	 * @return the index-th of the columns shown (the column of that table model index), or null
	 */
	public ColumnDefinition getColumnDefinition(int index) {
		int shown = 0;
		for (ColumnDefinition column : this.columnDefinitions) {
			if (column.isDefaultVisible() && shown++ == index) {
				return column;
			}
		}
		return null;
	}

	/**
	 * @return the sort order of the rows when the table is shown first, by column identifier
	 */
	public Map<String, SortOrder> getDefaultSortOrders() {
		return this.defaultSortOrders;
	}

	/**
	 * @return the maximum number of rows the table's query returns
	 */
	public long getMaxResults() {
		return this.maxResults;
	}

	public void setMaxResults(long maxResults) {
		this.maxResults = maxResults;
	}

	/**
	 * @return the configuration of this table's columns under the table's identifier: one item per
	 *         column in order, with its visibility, width and default sorting
	 */
	public TableConfigSetupModel createTableConfigSetupModel() {
		TableConfigSetupModel model = new TableConfigSetupModel();
		model.setUniqueName(this.identifier);
		long sequence = 0;
		int sortIndex = 1;
		for (ColumnDefinition column : this.columnDefinitions) {
			TableConfigItem item = new TableConfigItem(column.getIdentifier(), sequence++);
			item.updateDetailValue("visible", String.valueOf(column.isDefaultVisible()));
			if (column.getSize() != null) {
				item.updateDetailValue("columnSize", String.valueOf(column.getSize().getWidth()));
			}
			SortOrder order = this.defaultSortOrders.get(column.getIdentifier());
			if (order != null) {
				item.updateDetailValue("sorting", DetailSortingController.generateValue(order, sortIndex++));
			}
			model.getItems().add(item);
			model.getColumnId2NameMap().put(column.getIdentifier(), column.getConfigurationLabel());
		}
		return model;
	}

	/**
	 * @return a definition with copies of this one's columns (sharing their renderers and editors)
	 */
	public TableDefinition copy() {
		TableDefinition copy = new TableDefinition();
		copy.identifier = this.identifier;
		copy.label = this.label;
		copy.maxResults = this.maxResults;
		copy.implicateComparator = this.implicateComparator;
		copy.defaultSortOrders.putAll(this.defaultSortOrders);
		for (ColumnDefinition column : this.columnDefinitions) {
			copy.columnDefinitions.add(column.copy());
		}
		return copy;
	}

	/**
	 * @return the select clauses of all columns, joined without duplicates
	 */
	public String getSelectClause() {
		Set<String> parts = new LinkedHashSet<>();
		for (ColumnDefinition column : this.columnDefinitions) {
			String clause = column.calculateSelectClause();
			if (!clause.isEmpty()) {
				parts.add(clause);
			}
		}
		return String.join(",", parts);
	}

	@SuppressWarnings("rawtypes")
	public Comparator getImplicateComparator() {
		return this.implicateComparator;
	}

	@SuppressWarnings("rawtypes")
	public void setImplicateComparator(Comparator implicateComparator) {
		this.implicateComparator = implicateComparator;
	}
}
