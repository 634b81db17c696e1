/*
 * Edits the text section of one report in a Swing text area bound to a SectionReportEditModel.
 * While the controller is editable, each document change is written into the model. The sections
 * present at construction are kept as a snapshot that clear restores. Saving the clinical
 * application sections copies the current measurements into their own section. Once taskReset
 * clears the editable flag, nothing here turns it back on.
 */
package com.renvorio.ris.client.lta.textarea.reporting.editors.controllers;

import com.renvorio.hap.reporting.GetContentReason;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportingConstants;
import com.renvorio.ris.client.lta.textarea.model.ReportModel;
import com.renvorio.ris.client.lta.textarea.reporting.editors.IReportEditor;
import com.renvorio.ris.client.lta.textarea.reporting.editors.model.SectionReportEditModel;
import com.renvorio.ris.client.lta.textarea.reporting.measurements.MeasurementListener;

import java.awt.BorderLayout;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.log4j.Logger;

/**
 * A text report editor made of sections: the report text is written in a text field; the
 * measurements of the images go into their own section when the clinical application sections are
 * saved. A read-only editor only shows the report.
 */
public class SectionReportController implements IReportEditor {

	private static final Logger log = Logger.getLogger(SectionReportController.class);

	private final SectionReportEditModel model;
	private final JPanel view = new JPanel(new BorderLayout());
	private final JTextArea reportText = new JTextArea(12, 60);
	private final JLabel status = new JLabel(" "); //$NON-NLS-1$
	/**
	 * Copy of the model's sections taken at construction, rather than the model's live
	 * unmodifiable view; clear treats it as the saved state.
	 */
	private final Map<String, String> savedSections;
	/**
	 * Not final: taskReset turns it off, and takeText checks it, so text set while not editable
	 * never reaches the model.
	 */
	private boolean editable;

	/**
	 * @param model
	 *            the report to edit
	 * @param editable
	 *            false to only show it
	 */
	public SectionReportController(SectionReportEditModel model, boolean editable) {
		this.model = model;
		this.editable = editable;
		this.savedSections = new HashMap<>(model.getSections());
		reportText.setName("reportText"); //$NON-NLS-1$
		reportText.setLineWrap(true);
		reportText.setWrapStyleWord(true);
		reportText.setText(model.getSectionText(SectionReportEditModel.REPORT_SECTION));
		reportText.setEditable(editable);
		// Every insert, removal or attribute change copies the whole text into the report section;
		// the model marks itself modified only when the text actually differs.
		reportText.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				takeText();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				takeText();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				takeText();
			}
		});
		view.add(new JScrollPane(reportText), BorderLayout.CENTER);
		view.add(status, BorderLayout.SOUTH);
	}

	private void takeText() {
		if (editable) {
			model.setSectionText(SectionReportEditModel.REPORT_SECTION, reportText.getText());
		}
	}

	public SectionReportEditModel getModel() {
		return model;
	}

	public JComponent getView() {
		return view;
	}

	/** Shows that the report is being saved; it cannot be edited meanwhile. */
	public void setControllerSavingStatus(boolean saving) {
		status.setText(saving ? Messages.SectionReportController_Saving : " "); //$NON-NLS-1$
		// Ending a save re-enables editing only if the controller is still editable, so a reset
		// during a save stays read-only.
		reportText.setEditable(editable && !saving);
	}

	@Override
	public ReportingConstants.EditorTool getType() {
		return ReportingConstants.EditorTool.TEXTEDITOR;
	}

	@Override
	public boolean isModified() {
		return model.isModified();
	}

	@Override
	public Map<String, Serializable> getReportChanges() {
		return model.isModified() ? model.getChanges() : Collections.emptyMap();
	}

	@Override
	public void taskReset() {
		editable = false;
		reportText.setEditable(false);
	}

	@Override
	public void clear() {
		// Sections added since construction, such as measurements taken in later, are set to null
		// (read back as empty); then each saved section gets its saved text back.
		for (Map.Entry<String, String> section : model.getSections().entrySet()) {
			if (!savedSections.containsKey(section.getKey())) {
				model.setSectionText(section.getKey(), null);
			}
		}
		for (Map.Entry<String, String> section : savedSections.entrySet()) {
			model.setSectionText(section.getKey(), section.getValue());
		}
		// The flag is dropped while the text area is refilled, so the document listener does not
		// write the text back into the model. Modified is cleared afterwards because the restores
		// above may have set it.
		boolean wasEditable = editable;
		editable = false;
		reportText.setText(model.getSectionText(SectionReportEditModel.REPORT_SECTION));
		editable = wasEditable;
		model.setModified(false);
	}

	@Override
	public void saveClinAppSections(GetContentReason reason) {
		// The measurements are joined one per line. The section is written when there are
		// measurements or it already holds text, so an empty list clears old measurements but
		// never creates an empty section.
		String measurements = String.join("\n", MeasurementListener.getInstance().getMeasurements()); //$NON-NLS-1$
		if (!measurements.isEmpty() || !model.getSectionText(SectionReportEditModel.MEASUREMENTS_SECTION).isEmpty()) {
			log.debug("Taking the measurements into the report (" + reason + ")");
			model.setSectionText(SectionReportEditModel.MEASUREMENTS_SECTION, measurements);
		}
	}

	@Override
	public Optional<ReportModel> getReport() {
		ReportResult report = model.getReportResult();
		// The second ReportModel argument is the negation of isPreliminary: true for a report that
		// is not preliminary.
		return report == null ? Optional.empty() : Optional.of(new ReportModel(report, !report.isPreliminary()));
	}

	@Override
	public ReportResult getDisplayedReport() {
		return model.getReportResult();
	}
}
