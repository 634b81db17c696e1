/* Stand-in for the host platform's generic search integration (ReportSeverityWrapper), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity;

public class ReportSeverityWrapper {
}
