/* Stand-in for the host platform's generic search (ColumnDefinition), written from its callers. */
package com.renvorio.hap.genericsearch.table.model;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import com.renvorio.hap.genericsearch.table.view.renderers.ITableCellRenderer;

/**
 * One column of a generic table: header, renderer, optional editor and sort order, and the
 * properties its values need from the server.
 */
public class ColumnDefinition {

	private String identifier;
	private String label;
	private String configurationLabel;
	private String selectClause;
	private TableCellRenderer renderer;
	private TableCellEditor editor;
	@SuppressWarnings("rawtypes")
	private Comparator comparator;
	private ColumnSize size;
	private boolean defaultVisible = true;
	private boolean fixed;
	private boolean mandatory;
	private boolean sortable = true;
	private boolean deIdentified;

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

	public String getConfigurationLabel() {
		return this.configurationLabel == null ? this.label : this.configurationLabel;
	}

	public void setConfigurationLabel(String configurationLabel) {
		this.configurationLabel = configurationLabel;
	}

	public String getSelectClause() {
		return this.selectClause;
	}

	public void setSelectClause(String selectClause) {
		this.selectClause = selectClause;
	}

	/**
	 * @return the column's own select clause joined with the one of its renderer
	 */
	public String calculateSelectClause() {
		Set<String> parts = new LinkedHashSet<>();
		add(parts, this.selectClause);
		if (this.renderer instanceof ITableCellRenderer) {
			add(parts, ((ITableCellRenderer) this.renderer).getSelectClause());
		}
		return String.join(",", parts);
	}

	private static void add(Set<String> parts, String clause) {
		if (clause != null) {
			for (String part : clause.split(",")) {
				if (!part.trim().isEmpty()) {
					parts.add(part.trim());
				}
			}
		}
	}

	public TableCellRenderer getRenderer() {
		return this.renderer;
	}

	public void setRenderer(TableCellRenderer renderer) {
		this.renderer = renderer;
	}

	public TableCellEditor getEditor() {
		return this.editor;
	}

	public void setEditor(TableCellEditor editor) {
		this.editor = editor;
	}

	@SuppressWarnings("rawtypes")
	public Comparator getComparator() {
		return this.comparator;
	}

	@SuppressWarnings("rawtypes")
	public void setComparator(Comparator comparator) {
		this.comparator = comparator;
	}

	public ColumnSize getSize() {
		return this.size;
	}

	public void setSize(ColumnSize size) {
		this.size = size;
	}

	public boolean isDefaultVisible() {
		return this.defaultVisible;
	}

	public void setDefaultVisible(boolean defaultVisible) {
		this.defaultVisible = defaultVisible;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public boolean isMandatory() {
		return this.mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	public boolean isSortable() {
		return this.sortable;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public boolean isDeIdentified() {
		return this.deIdentified;
	}

	public void setDeIdentified(boolean deIdentified) {
		this.deIdentified = deIdentified;
	}

	/**
	 * @return a column with the same settings, renderer and editor
	 */
	public ColumnDefinition copy() {
		ColumnDefinition copy = new ColumnDefinition();
		copy.identifier = this.identifier;
		copy.label = this.label;
		copy.configurationLabel = this.configurationLabel;
		copy.selectClause = this.selectClause;
		copy.renderer = this.renderer;
		copy.editor = this.editor;
		copy.comparator = this.comparator;
		copy.size = this.size;
		copy.defaultVisible = this.defaultVisible;
		copy.fixed = this.fixed;
		copy.mandatory = this.mandatory;
		copy.sortable = this.sortable;
		copy.deIdentified = this.deIdentified;
		return copy;
	}

	@Override
	public String toString() {
		return this.identifier;
	}
}
