/* Stand-in for the host platform's generic search (ColumnDefinitionBuilder), written from its callers. */
package com.renvorio.hap.genericsearch.table.model.support;

import java.util.Comparator;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.hap.genericsearch.table.model.ColumnSize;
import com.renvorio.hap.genericsearch.table.model.FixedWidth;
import com.renvorio.hap.genericsearch.table.model.InitialWidth;

/**
 * Builds a column definition, usually in an instance initializer of a subclass.
 */
public class ColumnDefinitionBuilder {

	private final ColumnDefinition column = new ColumnDefinition();

	public ColumnDefinitionBuilder identifier(String identifier) {
		this.column.setIdentifier(identifier);
		return this;
	}

	public ColumnDefinitionBuilder label(String label) {
		this.column.setLabel(label);
		return this;
	}

	public ColumnDefinitionBuilder configurationLabel(String label) {
		this.column.setConfigurationLabel(label);
		return this;
	}

	public ColumnDefinitionBuilder selectClause(String selectClause) {
		this.column.setSelectClause(selectClause);
		return this;
	}

	public ColumnDefinitionBuilder renderer(TableCellRenderer renderer) {
		this.column.setRenderer(renderer);
		return this;
	}

	public ColumnDefinitionBuilder editor(TableCellEditor editor) {
		this.column.setEditor(editor);
		return this;
	}

	@SuppressWarnings("rawtypes")
	public ColumnDefinitionBuilder comparator(Comparator comparator) {
		this.column.setComparator(comparator);
		return this;
	}

	public ColumnDefinitionBuilder size(ColumnSize size) {
		this.column.setSize(size);
		return this;
	}

	public ColumnDefinitionBuilder initialWidth(int width) {
		return size(new InitialWidth(width));
	}

	public ColumnDefinitionBuilder fixedWidth(int width) {
		return size(new FixedWidth(width));
	}

	public ColumnDefinitionBuilder fixed() {
		this.column.setFixed(true);
		return this;
	}

	public ColumnDefinitionBuilder mandatory() {
		this.column.setMandatory(true);
		return this;
	}

	public ColumnDefinitionBuilder sortable(boolean sortable) {
		this.column.setSortable(sortable);
		return this;
	}

	public ColumnDefinitionBuilder hidden() {
		this.column.setDefaultVisible(false);
		return this;
	}

	public ColumnDefinitionBuilder defaultVisible(boolean defaultVisible) {
		this.column.setDefaultVisible(defaultVisible);
		return this;
	}

	public ColumnDefinition create() {
		return this.column;
	}
}
