/* Stand-in for the host platform's generic search (TableDefinitionBuilder), written from its callers. */
package com.renvorio.hap.genericsearch.table.model.support;

import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.hap.genericsearch.table.model.TableDefinition;

/**
 * Builds a table definition, usually in an instance initializer of a subclass.
 */
public class TableDefinitionBuilder {

	private final TableDefinition table = new TableDefinition();

	public TableDefinitionBuilder identifier(String identifier) {
		this.table.setIdentifier(identifier);
		return this;
	}

	public TableDefinitionBuilder label(String label) {
		this.table.setLabel(label);
		return this;
	}

	public TableDefinitionBuilder column(ColumnDefinition column) {
		this.table.getColumnDefinitions().add(column);
		return this;
	}

	public TableDefinition create() {
		return this.table;
	}
}
