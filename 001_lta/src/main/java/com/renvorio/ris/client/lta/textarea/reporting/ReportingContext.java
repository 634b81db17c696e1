package com.renvorio.ris.client.lta.textarea.reporting;

import com.renvorio.ris.client.lta.textarea.reporting.controller.ReportPanelController;
import com.renvorio.ris.client.lta.textarea.reporting.editors.IReportEditor;

/**
 * Knows the report panels of the text area: the main one (the report of the loaded item), the one
 * whose report may be edited, and the one of an addendum being written. Each is null while there is
 * none.
 */
public final class ReportingContext {

	private static volatile ReportPanelController mainReportController;
	private static volatile ReportPanelController editableReportController;
	private static volatile ReportPanelController addendumReportController;

	private ReportingContext() {
	}

	public static ReportPanelController getMainReportController() {
		return mainReportController;
	}

	public static void setMainReportController(ReportPanelController controller) {
		mainReportController = controller;
	}

	public static ReportPanelController getEditableReportController() {
		return editableReportController;
	}

	public static void setEditableReportController(ReportPanelController controller) {
		editableReportController = controller;
	}

	public static ReportPanelController getAddendumReportController() {
		return addendumReportController;
	}

	public static void setAddendumReportController(ReportPanelController controller) {
		addendumReportController = controller;
	}

	/** The editor of the report that may be edited, or null. */
	public static IReportEditor getEditableReportEditor() {
		ReportPanelController controller = editableReportController;
		return controller == null ? null : controller.getReportEditor();
	}

	/** Forgets the panel everywhere it is known (when it no longer shows a report). */
	public static void remove(ReportPanelController controller) {
		if (mainReportController == controller) {
			mainReportController = null;
		}
		if (editableReportController == controller) {
			editableReportController = null;
		}
		if (addendumReportController == controller) {
			addendumReportController = null;
		}
	}
}
