/*
 * Shows a report severity combo box on the left and a label on the right with who last changed the
 * severity and when. The constructor builds both children and lays them out.
 * setSelectedReportSeverity pushes a wrapper into the combo model and fills the label text and
 * tooltip from that same wrapper. Selection reads, item listeners and enabling are forwarded to
 * the combo box, so callers work with the combo only through this panel.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;

import java.awt.BorderLayout;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang3.StringUtils;

/**
 * This panel displays the report severity combobox and the report severity update information (user and update time).
 */
public class ReportSeverityComboBoxPanel extends JPanel implements IReportSeverityComboBox {

	/**
	 * Used as the Swing component name of this panel, for lookups by name.
	 */
	public static final String NAME = ReportSeverityComboBoxPanel.class.getSimpleName();

	private final ReportSeverityComboBox reportSeverityComboBox;

	/**
	 * Shows "[user, time]" when both parts are known and is empty otherwise.
	 */
	private final JLabel updateInfo;

	/**
	 * Creates the report severity combobox (with the available report severities in the system).
	 * @param reportSeverities - the supported report severities.
	 */
	public ReportSeverityComboBoxPanel(List<ReportSeverityWrapper> reportSeverities) {
		setName(NAME);
		reportSeverityComboBox = new ReportSeverityComboBox(reportSeverities);
		updateInfo = new JLabel(""); //$NON-NLS-1$
		updateInfo.setName("ReportSeverityUpdateInfoLabel"); //$NON-NLS-1$
		init();
	}

	private void init() {
		// The 10 pixel horizontal gap separates the two children; the combo keeps its preferred
		// width on the west and the label takes the remaining space.
		setLayout(new BorderLayout(10, 0));
		add(reportSeverityComboBox, BorderLayout.WEST);
		add(updateInfo, BorderLayout.CENTER);
	}

	@Override
	public ReportSeverityWrapper getSelectedReportSeverity() {
		// The cast holds only while the model contains nothing but ReportSeverityWrapper items.
		return (ReportSeverityWrapper)reportSeverityComboBox.getModel().getSelectedItem();
	}

	@Override
	public void setSelectedReportSeverity(ReportSeverityWrapper reportSeverity) {
		reportSeverityComboBox.getModel().setSelectedItem(reportSeverity);

		// reportSeverity must not be null, because it is dereferenced here right after being
		// selected.
		String updateUser = FormatUtility.getDisplayName(reportSeverity.getReportSeverityUpdatedBy());
		Timestamp reportSeverityUpdatedOn = reportSeverity.getReportSeverityUpdatedOn();
		// A missing update timestamp gives a null time string, which clears the label below.
		String updateTime = reportSeverityUpdatedOn == null ? null :
			FormatUtility.formatDateTime(new Date(reportSeverityUpdatedOn.getJDKTime()));

		// Both parts must be non-blank; if only the user is known, the label is cleared rather
		// than showing half the information.
		if (StringUtils.isBlank(updateUser) || StringUtils.isBlank(updateTime)) {
			updateInfo.setText(null);
		} else {
			updateInfo.setText(String.format("[%1$s, %2$s]", updateUser, updateTime) ); //$NON-NLS-1$
		}

		// The tooltip is set even when the label text was cleared.
		updateInfo.setToolTipText(reportSeverity.getToolTip());
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Enabling the panel does not reach its children by itself, so the combo box is enabled or
		// disabled explicitly.
		super.setEnabled(enabled);
		reportSeverityComboBox.setEnabled(enabled);
	}

	@Override
	public Object[] getSelectedObjects() {
		return reportSeverityComboBox.getSelectedObjects();
	}

	@Override
	public void addItemListener(ItemListener l) {
		reportSeverityComboBox.addItemListener(l);
	}

	@Override
	public void removeItemListener(ItemListener l) {
		reportSeverityComboBox.removeItemListener(l);
	}
}
