/* Stand-in for the host platform's definition of one element of a composite table column: its field and whether it shows identifying data (hidden when de-identified). */
package com.renvorio.ris.client.platform.ui.generic.table.definition;

public class ColumnElementDefinition {

	private final String field;
	private final boolean deIdentified;

	public ColumnElementDefinition(String field, boolean deIdentified) {
		this.field = field;
		this.deIdentified = deIdentified;
	}

	public String getField() {
		return field;
	}

	/** Whether the element shows identifying data. */
	public boolean isDeIdentified() {
		return deIdentified;
	}
}
