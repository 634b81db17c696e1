/*
 * Receives the currently selected severity wrapper from an observable such as the combo box
 * controller.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;

public interface IReportSeverityObserver {
	void updateReportSeverity(ReportSeverityWrapper reportSeverityWrapper);
}
