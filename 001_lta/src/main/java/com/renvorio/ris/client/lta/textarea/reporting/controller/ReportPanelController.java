package com.renvorio.ris.client.lta.textarea.reporting.controller;

import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.lta.reportpreview.ReportPreviewAction;
import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.lta.textarea.reporting.editors.IReportEditor;
import com.renvorio.ris.client.lta.textarea.reporting.editors.IReportViewer;
import com.renvorio.ris.client.lta.textarea.reporting.editors.controllers.SectionReportController;
import com.renvorio.ris.client.lta.textarea.reporting.editors.model.SectionReportEditModel;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.model.task.ActivityName;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The report panel of the text area: shows the report of the loaded item in its editor (editable
 * while the loaded task is the user's), or the report of a prior study instead of it for a while.
 * Showing a report makes the panel the main report panel of the reporting context (and the editable
 * one, or the addendum one, as the case is).
 */
public class ReportPanelController {

	private final JPanel view = new JPanel(new BorderLayout());
	private final JLabel title = new JLabel(" "); //$NON-NLS-1$
	private SectionReportController reportEditor;
	private SectionReportController priorViewer;

	public ReportPanelController() {
		view.add(title, BorderLayout.NORTH);
	}

	public JComponent getView() {
		return view;
	}

	/**
	 * Shows the report of the loaded item. The text saved so far with the task (its intermediate
	 * report) is shown; the report can be edited when asked.
	 *
	 * @param task
	 *            the loaded task, or null for a study
	 * @param report
	 *            the saved report, or null
	 */
	public void showReport(TaskInstance task, ReportResult report, boolean editable) {
		Map<String, String> savedSections = new LinkedHashMap<>();
		if (task != null) {
			for (String section : new String[] { SectionReportEditModel.REPORT_SECTION, SectionReportEditModel.MEASUREMENTS_SECTION }) {
				Object text = task.getVariable(section);
				if (text instanceof String) {
					savedSections.put(section, (String) text);
				}
			}
		}
		reportEditor = new SectionReportController(new SectionReportEditModel(report, savedSections), editable);
		priorViewer = null;
		title.setText(Messages.ReportPanelController_Report);
		show(reportEditor);
		ReportingContext.setMainReportController(this);
		ReportingContext.setEditableReportController(editable ? this : null);
		boolean addendum = task != null && ActivityName.AddendumReading.getName().equals(task.getActivityName());
		ReportingContext.setAddendumReportController(editable && addendum ? this : null);
	}

	/** Empties the panel; it is no longer known to the reporting context. */
	public void clear() {
		reportEditor = null;
		priorViewer = null;
		title.setText(" "); //$NON-NLS-1$
		show(null);
		ReportingContext.remove(this);
	}

	private void show(SectionReportController controller) {
		view.removeAll();
		view.add(title, BorderLayout.NORTH);
		if (controller != null) {
			view.add(controller.getView(), BorderLayout.CENTER);
			if (controller == reportEditor) {
				// The loaded item's report can be previewed as it will be distributed.
				JButton preview = new JButton(new ReportPreviewAction(reportEditor));
				preview.setName("btnReportPreview"); //$NON-NLS-1$
				view.add(preview, BorderLayout.SOUTH);
			}
		}
		view.revalidate();
		view.repaint();
	}

	/** The editor of the loaded item's report, or null. */
	public IReportEditor getReportEditor() {
		return reportEditor;
	}

	/** What the panel shows: the prior report when one is shown, else the loaded item's report. */
	public IReportViewer getVisibleReportEditor() {
		return priorViewer != null ? priorViewer : reportEditor;
	}

	/** True while the report of a prior study is shown. */
	public boolean isVisiblePrior() {
		return priorViewer != null;
	}
}
