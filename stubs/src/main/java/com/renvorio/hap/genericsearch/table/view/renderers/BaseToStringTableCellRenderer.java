/* Stand-in for the host platform's generic search (BaseToStringTableCellRenderer), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.renderers;

import com.renvorio.hap.genericsearch.table.view.renderers.tostring.ToStringRegistry;

/**
 * Shows the adapted value as text made by a to-string registry.
 */
public class BaseToStringTableCellRenderer extends BaseTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private ToStringRegistry toStringRegistry;

	public BaseToStringTableCellRenderer() {
		this(new ToStringRegistry());
	}

	public BaseToStringTableCellRenderer(ToStringRegistry toStringRegistry) {
		this.toStringRegistry = toStringRegistry;
	}

	public ToStringRegistry getToStringRegistry() {
		return this.toStringRegistry;
	}

	@Override
	protected void setValue(Object value) {
		setText(this.toStringRegistry.toString(value));
	}
}
