/* Stand-in for the host platform's generic search integration (ProcedurePlanLinkButtonTableCellRenderer), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers;

import com.renvorio.hap.genericsearch.table.view.renderers.tostring.ToStringRegistry;

/**
 * Link button of the procedure plan column; clicking it opens the plan.
 */
public class ProcedurePlanLinkButtonTableCellRenderer extends LinkButtonTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public ProcedurePlanLinkButtonTableCellRenderer(ToStringRegistry toStringRegistry) {
		super(toStringRegistry);
	}
}
