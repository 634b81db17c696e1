package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Study list cell of a requested procedure's report severity: the severity icon of its main report
 * (the selected variant on selected rows), with the severity and who set it when as tooltip. The cell
 * shows no text.
 */
public class ReportSeverityStudyListCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -5823350386516458112L;

	public ReportSeverityStudyListCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// The value itself is not shown as text.
		final JLabel label = (JLabel) super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		final ReportSeverityWrapper reportSeverityWrapper;
		if (value instanceof ReportSeverityWrapper) {
			reportSeverityWrapper = (ReportSeverityWrapper) value;
		} else if (value instanceof RequestedProcedure) {
			reportSeverityWrapper = new ReportSeverityWrapper((RequestedProcedure) value);
		} else {
			reportSeverityWrapper = null;
		}
		label.setText(null);
		label.setIcon(reportSeverityWrapper == null ? null
				: reportSeverityWrapper.getTextAreaIcon(isSelected(table, row, column)));
		label.setToolTipText(reportSeverityWrapper == null ? null : reportSeverityWrapper.getToolTip());
		return label;
	}

	/**
	 * @return whether the cell's row is selected, so that the icon for selected rows is used
	 */
	protected boolean isSelected(JTable table, int row, int column) {
		return table.isRowSelected(row);
	}
}
