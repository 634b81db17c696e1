/* Stand-in for the host platform's generic search (ToStringTableCellRenderer), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.renderers;

import com.renvorio.hap.genericsearch.table.view.renderers.tostring.ToStringRegistry;

public class ToStringTableCellRenderer extends BaseToStringTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public ToStringTableCellRenderer() {
		super();
	}

	public ToStringTableCellRenderer(ToStringRegistry toStringRegistry) {
		super(toStringRegistry);
	}
}
