package com.renvorio.ris.client.lta.reportviewing;

import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.lta.textarea.reporting.editors.IReportEditor;
import com.renvorio.ris.client.lta.textarea.reporting.editors.controllers.SectionReportController;
import com.renvorio.ris.client.workflow.ui.actions.IReportStatusObservable;

/**
 * Answers workflow questions about the report currently open for editing, using the editors and
 * controllers registered in ReportingContext.
 */
public class ReportStatusObservableImpl implements IReportStatusObservable
{

	@Override
	public boolean hasReportChanges()
	{
		SectionReportController sectionReportController = getSectionReportController();
		// False when there is no editable editor or it is not a SectionReportController.
		return (sectionReportController != null && sectionReportController.isModified());
	}

	@Override
	public boolean isAddendumReport()
	{
		// Compares references, so this is also true when both controllers are null.
		return (ReportingContext.getAddendumReportController() == ReportingContext.getEditableReportController());
	}
	
	private SectionReportController getSectionReportController()
	{
		IReportEditor editableReportEditor = ReportingContext.getEditableReportEditor();
		if (editableReportEditor instanceof SectionReportController)
			return ((SectionReportController) editableReportEditor);
		else
			return null;
	}
	
}
