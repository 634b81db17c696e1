/* Stand-in for the host platform's generic search integration (ProcedurePlanLinkButtonTableCellRenderer), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers;

public class ProcedurePlanLinkButtonTableCellRenderer extends LinkButtonTableCellRenderer {
}
