package com.renvorio.ris.client.lta.textarea.model;

import com.renvorio.ris.client.domainmodel.reporting.ReportResult;

/**
 * A report as shown to the user: its main report result and whether it may be distributed (a signed
 * report may, a preliminary one not).
 */
public class ReportModel {

	private final ReportResult mainReport;
	private final boolean distributable;

	public ReportModel(ReportResult mainReport, boolean distributable) {
		this.mainReport = mainReport;
		this.distributable = distributable;
	}

	public ReportResult getMainReport() {
		return mainReport;
	}

	public boolean canDistributeReport() {
		return distributable;
	}
}
