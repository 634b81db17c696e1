package com.renvorio.ris.client.lta.textarea.reporting.editors.model;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportSeverity;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The report being edited: its text by section and its severity, as the user has changed them, with
 * the report result they belong to (null for a report not saved yet). Changes are told to the
 * listeners (property "section" or "reportSeverity").
 */
public class SectionReportEditModel {

	/** The section the report text is written in. */
	public static final String REPORT_SECTION = "reportText"; //$NON-NLS-1$
	/** The section of the measurements taken from the images. */
	public static final String MEASUREMENTS_SECTION = "reportMeasurements"; //$NON-NLS-1$
	/** The data key of the severity chosen (the severity's primary key). */
	public static final String REPORT_SEVERITY = "reportSeverity"; //$NON-NLS-1$

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private final ReportResult reportResult;
	private final Map<String, String> sections = new LinkedHashMap<>();
	private ReportSeverity reportSeverity;
	private User reportSeverityUpdatedBy;
	private Timestamp reportSeverityUpdatedOn;
	private boolean modified;

	/**
	 * @param reportResult
	 *            the saved report, or null
	 * @param savedSections
	 *            the section texts saved so far (e.g. with the task), by section name
	 */
	public SectionReportEditModel(ReportResult reportResult, Map<String, String> savedSections) {
		this.reportResult = reportResult;
		if (savedSections != null) {
			sections.putAll(savedSections);
		}
		if (reportResult != null) {
			reportSeverity = reportResult.getReportSeverity();
			reportSeverityUpdatedBy = reportResult.getReportSeverityUpdatedBy();
			reportSeverityUpdatedOn = reportResult.getReportSeverityUpdatedOn();
		}
	}

	public ReportResult getReportResult() {
		return reportResult;
	}

	public ReportSeverity getReportSeverity() {
		return reportSeverity;
	}

	public User getReportSeverityUpdatedBy() {
		return reportSeverityUpdatedBy;
	}

	public Timestamp getReportSeverityUpdatedOn() {
		return reportSeverityUpdatedOn;
	}

	/** Takes the severity chosen (with who chose it when). */
	public void setReportSeverity(ReportSeverityWrapper severity) {
		ReportSeverity old = reportSeverity;
		reportSeverity = severity == null ? null : severity.getReportSeverity();
		reportSeverityUpdatedBy = severity == null ? null : severity.getReportSeverityUpdatedBy();
		reportSeverityUpdatedOn = severity == null ? null : severity.getReportSeverityUpdatedOn();
		modified = true;
		changes.firePropertyChange(REPORT_SEVERITY, old, reportSeverity);
	}

	/** The text of the section, empty when it has none. */
	public String getSectionText(String section) {
		String text = sections.get(section);
		return text == null ? "" : text; //$NON-NLS-1$
	}

	public void setSectionText(String section, String text) {
		String old = sections.put(section, text);
		if (!Objects.equals(old, text)) {
			modified = true;
			changes.firePropertyChange("section", old, text); //$NON-NLS-1$
		}
	}

	/** The texts of all sections, by section name. */
	public Map<String, String> getSections() {
		return Collections.unmodifiableMap(sections);
	}

	public boolean isModified() {
		return modified;
	}

	/** Marks the report as saved (false) or changed (true). */
	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/** The report as data that goes with the task: the section texts and the severity chosen. */
	public Map<String, Serializable> getChanges() {
		Map<String, Serializable> data = new LinkedHashMap<>(sections);
		if (reportSeverity != null && reportSeverity.getPrimaryKey() != null) {
			data.put(REPORT_SEVERITY, reportSeverity.getPrimaryKey());
		}
		return data;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}
}
