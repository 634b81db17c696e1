/*
 * Table cell renderer that shows a report severity icon and tooltip, with no text, for each study
 * list row. Because it is also a severity observer, it caches the latest severity pushed by the
 * combo box controller and uses it for the active study, so the current selection shows there.
 * Other rows, or every row before the first push, use the severity stored on the procedure's main
 * report.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;
import com.renvorio.ris.client.lta.textarea.studylist.StudyListObject;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.jdesktop.swingbinding.impl.ListBindingManager;

public class ReportSeverityActiveStudyListCellRenderer extends ReportSeverityStudyListCellRenderer implements IReportSeverityObserver {
	/**
	 * Last severity pushed through updateReportSeverity. It stays null until the first push, and
	 * while null the active row also falls back to the stored report.
	 */
	private ReportSeverityWrapper reportSeverity;

	public ReportSeverityActiveStudyListCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		final JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		final ListBindingManager listBindingManager = (ListBindingManager) table.getModel();
		// The view row is mapped to the model row so that sorting or filtering cannot pair a cell
		// with the wrong StudyListObject. The table model must be a ListBindingManager.
		int rowIndexModel = table.convertRowIndexToModel(row);
		final StudyListObject studyListObject = (StudyListObject) listBindingManager.getElement(rowIndexModel);
		final ReportSeverityWrapper reportSeverityWrapper;
		if (studyListObject.isActive() && reportSeverity != null) {
			reportSeverityWrapper = reportSeverity;
		} else {
			// In this branch the value must be a RequestedProcedure with a main report; an empty
			// Optional makes get() throw NoSuchElementException.
			reportSeverityWrapper = new ReportSeverityWrapper((ReportResult) ((RequestedProcedure) value).getMainReport().get());
		}
		// Text is cleared so only the icon shows; the icon variant depends on whether the cell
		// counts as selected.
		label.setText(null);
		label.setIcon(reportSeverityWrapper.getTextAreaIcon(isSelected(table, row, column)));
		label.setToolTipText(reportSeverityWrapper.getToolTip());
		return label;
	}

	@Override
	public void updateReportSeverity(ReportSeverityWrapper reportSeverityWrapper) {
		reportSeverity = reportSeverityWrapper;
	}
}
