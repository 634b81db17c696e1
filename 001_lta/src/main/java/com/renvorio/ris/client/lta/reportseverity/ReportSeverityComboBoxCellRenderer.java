/*
 * Renders report severity entries in a combo box list. The default list renderer builds the label,
 * and for ReportSeverityWrapper values its text and icon are replaced by the wrapper's localised
 * name and its unselected text-area icon.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows a report severity of the combo box with its icon and localised name, as the report severity
 * menu items do.
 */
public class ReportSeverityComboBoxCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 2311598315409264120L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		final JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof ReportSeverityWrapper) {
			final ReportSeverityWrapper reportSeverityWrapper = (ReportSeverityWrapper) value;
			label.setText(reportSeverityWrapper.getLocalisedName().getName());
			label.setIcon(reportSeverityWrapper.getTextAreaIcon(false));
			// Each severity item gets a component name built from its code; any other value keeps
			// the default rendering from super.
			label.setName("comboItemReportSeverity" + reportSeverityWrapper.getCode()); //$NON-NLS-1$
		}
		return label;
	}
}
