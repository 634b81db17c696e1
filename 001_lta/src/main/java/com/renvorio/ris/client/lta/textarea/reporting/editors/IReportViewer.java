package com.renvorio.ris.client.lta.textarea.reporting.editors;

import com.renvorio.ris.client.domainmodel.reporting.ReportResult;

/**
 * Shows a report in the text area.
 */
public interface IReportViewer {

	/** The report shown, or null. */
	ReportResult getDisplayedReport();
}
