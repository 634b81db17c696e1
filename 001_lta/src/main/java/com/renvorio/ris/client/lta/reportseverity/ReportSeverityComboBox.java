/*
 * Combo box listing the given severity wrappers, drawn by ReportSeverityComboBoxCellRenderer.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;

import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;

public class ReportSeverityComboBox extends JComboBox<ReportSeverityWrapper>{
	public ReportSeverityComboBox(List<ReportSeverityWrapper> reportSeverities) {
		// The list is copied into a new Vector, so later changes to the caller's list do not alter
		// the items shown.
		super(new Vector<>(reportSeverities));
		setRenderer(new ReportSeverityComboBoxCellRenderer());
		setName(this.getClass().getSimpleName());
	}
}
