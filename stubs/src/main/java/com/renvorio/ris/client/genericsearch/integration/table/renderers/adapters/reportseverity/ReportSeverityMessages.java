/* Stand-in for the host platform's generic search integration (ReportSeverityMessages), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity;

public class ReportSeverityMessages {
}
