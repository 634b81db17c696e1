/* Stand-in for the host platform's generic search integration (LinkButtonTableCellRenderer), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers;

public class LinkButtonTableCellRenderer extends com.renvorio.hap.genericsearch.table.view.renderers.BaseToStringTableCellRenderer {
}
