/*
 * Menu entry that shows a severity wrapper's localised name and icon. It keeps the wrapper, so
 * controllers can read the chosen severity back from the event source.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.ris.client.domainmodel.reporting.ReportSeverity;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class ReportSeverityMenuItem extends JMenuItem {

	private final ReportSeverityWrapper reportSeverityWrapper;

	public ReportSeverityMenuItem(ReportSeverityWrapper reportSeverityWrapper, ActionListener controller) {
		// The false argument is passed through to getTextAreaIcon as given.
		super(reportSeverityWrapper.getLocalisedName().getName(), reportSeverityWrapper.getTextAreaIcon(false));
		// The component name is the fixed prefix plus the wrapper code, so entries get distinct
		// names when their codes differ.
		setName("menuItemReportSeverity" + reportSeverityWrapper.getCode()); //$NON-NLS-1$
		addActionListener(controller);
		this.reportSeverityWrapper = reportSeverityWrapper;
	}

	public ReportSeverity getReportSeverity() {
		return reportSeverityWrapper.getReportSeverity();
	}
}
