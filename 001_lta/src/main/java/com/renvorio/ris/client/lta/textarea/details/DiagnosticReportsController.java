/*
 * Shows a table of the main reports of the given studies, a report panel for the selected row,
 * and, below them, the views of the report extensions. display rebuilds the rows and selects the
 * first one. The table's selection listener then calls showReport, which updates the panel and
 * hands the same report, or null, to each extension. getView builds the Swing parts on first use,
 * and display and clear call it first so that the table and its listener exist.
 */
package com.renvorio.ris.client.lta.textarea.details;

import com.renvorio.hap.ext.mvp.ui.IViewProvider;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.extension.ClientExtensionFactory;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.extension.IExtensionEnabled;
import com.renvorio.ris.client.lta.textarea.extension.IReportExtension;
import com.renvorio.ris.client.lta.textarea.reporting.controller.ReportPanelController;
import com.renvorio.ris.client.lta.textarea.study.StudyFields;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 * The report tab of the text area: the main reports of the shown studies, and the report
 * extensions (e.g. the report severity) for the selected report.
 */
public class DiagnosticReportsController {

	private static final Logger log = Logger.getLogger(DiagnosticReportsController.class);

	/** A row: a study and its main report. */
	private static final class ReportRow {
		final RequestedProcedure study;
		final ReportResult report;

		ReportRow(RequestedProcedure study, ReportResult report) {
			this.study = study;
			this.report = report;
		}
	}

	/**
	 * Rows in table order; the table model reads this list directly, so it changes only together
	 * with fireTableDataChanged.
	 */
	private final List<ReportRow> rows = new ArrayList<>();
	/** Shows the selected report; it is the main report panel of the reporting context while it shows one. */
	private final ReportPanelController reportPanel = new ReportPanelController();
	/**
	 * Null until first needed; after that it holds the extension list, which is read only once.
	 */
	private List<IReportExtension> extensions;
	/**
	 * The item last displayed; null after clear.
	 */
	private LoadedItem loadedItem;

	private final AbstractTableModel tableModel = new AbstractTableModel() {

		private static final long serialVersionUID = 1L;

		// The column order here matches the cases in getValueAt.
		private final String[] columns = { Messages.DiagnosticReportsController_Study,
				Messages.DiagnosticReportsController_Date, Messages.DiagnosticReportsController_Status };

		@Override
		public int getRowCount() {
			return rows.size();
		}

		@Override
		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public String getColumnName(int column) {
			return columns[column];
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			ReportRow row = rows.get(rowIndex);
			switch (columnIndex) {
			case 0:
				return StudyFields.procedure(row.study);
			case 1:
				return StudyFields.date(row.study.getDateTime());
			default:
				// Any column index other than 0 and 1 shows the report status.
				return status(row.report);
			}
		}
	};

	private JPanel view;
	private JTable table;

	public LoadedItem getLoadedItem() {
		return loadedItem;
	}

	/** Shows the main reports of the studies of the item. */
	public void display(LoadedItem item, List<RequestedProcedure> studies) {
		getView();
		this.loadedItem = item;
		rows.clear();
		if (studies != null) {
			for (RequestedProcedure study : studies) {
				// Studies with no main report, and null studies, get no row, so there can be fewer
				// rows than studies.
				Optional<ReportResult> report = study == null ? null : study.getMainReport();
				if (report != null && report.isPresent()) {
					rows.add(new ReportRow(study, report.get()));
				}
			}
		}
		tableModel.fireTableDataChanged();
		if (!rows.isEmpty()) {
			// fireTableDataChanged makes the JTable drop its selection, so selecting row 0 fires
			// the listener, which shows the first report.
			table.getSelectionModel().setSelectionInterval(0, 0);
		} else {
			// With no rows, no selection event would come, so the panel and the extensions are
			// cleared here.
			showReport(null);
		}
	}

	public void clear() {
		getView();
		loadedItem = null;
		rows.clear();
		tableModel.fireTableDataChanged();
		showReport(null);
	}

	private void showReport(ReportResult report) {
		if (report == null) {
			reportPanel.clear();
		} else {
			reportPanel.showReport(null, report, false);
		}
		for (IReportExtension extension : getReportExtensions()) {
			// Each extension is handled on its own, so a failing extension is logged and the
			// others still get the report.
			try {
				extension.setReport(report);
				// An extension can be used while a report is shown (e.g. the severity of the report set).
				if (extension instanceof IExtensionEnabled) {
					((IExtensionEnabled) extension).setEnabled(report != null);
				}
			} catch (RuntimeException e) {
				log.error("Report extension " + extension.getName() + " failed", e);
			}
		}
	}

	private List<IReportExtension> getReportExtensions() {
		if (extensions == null) {
			// The extensions are copied into a list of their own and kept for the life of this
			// controller.
			extensions = new ArrayList<>(ClientExtensionFactory.getExtensions(IReportExtension.class));
		}
		return extensions;
	}

	private static String status(ReportResult report) {
		// External is checked first, so an external report shows as external whether or not it is
		// preliminary.
		if (report.isExternal()) {
			return Messages.DiagnosticReportsController_External;
		}
		return report.isPreliminary() ? Messages.DiagnosticReportsController_Preliminary
				: Messages.DiagnosticReportsController_SignedOff;
	}

	public JComponent getView() {
		if (view == null) {
			table = new JTable(tableModel);
			table.setName("tblReports");
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(e -> {
				// Ignores the events fired while the selection is still changing.
				if (!e.getValueIsAdjusting()) {
					int index = table.getSelectedRow();
					// An index outside the rows, e.g. -1 when nothing is selected, clears the
					// report.
					showReport(index >= 0 && index < rows.size() ? rows.get(index).report : null);
				}
			});
			JPanel extensionPanel = new JPanel();
			extensionPanel.setLayout(new BoxLayout(extensionPanel, BoxLayout.Y_AXIS));
			for (IReportExtension extension : getReportExtensions()) {
				// Only extensions that also provide a view get a place in the panel; every
				// extension still receives setReport.
				if (extension instanceof IViewProvider) {
					Component extensionView = ((IViewProvider) extension).getView();
					if (extensionView != null) {
						extensionPanel.add(extensionView);
					}
				}
			}
			view = new JPanel(new BorderLayout());
			view.setName("pnlReports");
			// The table sits above the report panel, with the extensions at the bottom.
			view.add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), reportPanel.getView()), BorderLayout.CENTER);
			view.add(extensionPanel, BorderLayout.SOUTH);
		}
		return view;
	}
}
