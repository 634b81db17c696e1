package com.renvorio.ris.client.lta.textarea.reporting.controller;

import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.lta.textarea.reporting.editors.IReportEditor;
import com.renvorio.ris.client.lta.textarea.reporting.editors.controllers.SectionReportController;
import com.renvorio.ris.client.lta.textarea.reporting.editors.model.SectionReportEditModel;

/**
 * Gives the parts of the report beside its text (its severity and the like) access to the report
 * being edited.
 */
public final class ReportAttachmentsController {

	private ReportAttachmentsController() {
	}

	/** The edit model of the report being edited, or null when no report is edited. */
	public static SectionReportEditModel getSectionReportEditModel() {
		IReportEditor editor = ReportingContext.getEditableReportEditor();
		return editor instanceof SectionReportController ? ((SectionReportController) editor).getModel() : null;
	}

	/**
	 * True when the values of the report being edited are to be shown rather than those saved: while
	 * the edited report has unsaved changes.
	 */
	public static boolean shouldUseReportEditModelOnSetting() {
		SectionReportEditModel model = getSectionReportEditModel();
		return model != null && model.isModified();
	}
}
