/*
 * Abstracts the severity selector so a controller can read and set the selected severity, switch
 * enabling, and listen for item events through ItemSelectable.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;

import java.awt.ItemSelectable;

public interface IReportSeverityComboBox extends ItemSelectable {
	ReportSeverityWrapper getSelectedReportSeverity();
	void setSelectedReportSeverity(ReportSeverityWrapper reportSeverityWrapper);

	boolean isEnabled();
	void setEnabled(boolean enabled);
}
