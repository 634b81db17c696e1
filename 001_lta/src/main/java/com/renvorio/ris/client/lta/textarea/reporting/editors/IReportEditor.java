package com.renvorio.ris.client.lta.textarea.reporting.editors;

import com.renvorio.hap.reporting.GetContentReason;
import com.renvorio.ris.client.domainmodel.reporting.ReportingConstants;
import com.renvorio.ris.client.lta.textarea.model.ReportModel;

import java.io.Serializable;
import java.util.Map;
import java.util.Optional;

/**
 * Shows and edits the report of the task loaded in the text area.
 */
public interface IReportEditor extends IReportViewer {

	/** The tool the report is written with. */
	ReportingConstants.EditorTool getType();

	/** True when the report has changes that are not saved. */
	boolean isModified();

	/** The unsaved changes of the report, by data key; empty when there are none. */
	Map<String, Serializable> getReportChanges();

	/** The task of the report no longer belongs to the user: the report can no longer be edited. */
	void taskReset();

	/** Drops the unsaved changes. */
	void clear();

	/** Takes the content of the clinical application sections (e.g. measurements) into the report. */
	void saveClinAppSections(GetContentReason reason);

	/** The report as it stands, if there is one. */
	Optional<ReportModel> getReport();
}
