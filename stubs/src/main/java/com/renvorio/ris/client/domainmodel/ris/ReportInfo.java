/*
 * Stand-in for the host platform's report summary of a study (domainmodel.ris): whether it has a report and
 * whether all its reports are signed off.
 */
package com.renvorio.ris.client.domainmodel.ris;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportStudy;

public class ReportInfo {

	private final List<ReportResult> reports;

	public ReportInfo(List<ReportStudy> reportStudies) {
		this.reports = reportStudies.stream().map(ReportStudy::getReport).filter(Objects::nonNull)
				.collect(Collectors.toList());
	}

	public XBoolean hasReport() {
		return new XBoolean(!reports.isEmpty());
	}

	/** True when the study has reports and none of them is preliminary. */
	public boolean hasOnlyValidatedReports() {
		return !reports.isEmpty() && reports.stream().noneMatch(ReportResult::isPreliminary);
	}
}
