/*
 * Orders requested procedures by report severity for study-list sorting. Null procedures sort
 * after non-null ones, and procedures without a main report sort after those with one. Two
 * procedures with main reports are ordered by the sort order of their severity wrappers.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;

import java.util.Comparator;
import java.util.Optional;

public class ReportSeverityStudyListComparator implements Comparator<RequestedProcedure> {

	@Override
	public int compare(RequestedProcedure lhsRequestedProcedure, RequestedProcedure rhsRequestedProcedure) {
		if (lhsRequestedProcedure == null && rhsRequestedProcedure == null) {
			return 0;
		}
		// For example, compare(null, p) returns 1, so the null entry is placed after p.
		if (lhsRequestedProcedure == null && rhsRequestedProcedure != null) {
			return 1;
		}
		if (lhsRequestedProcedure != null && rhsRequestedProcedure == null) {
			return -1;
		}
		Optional<ReportResult> lhsMainReport = lhsRequestedProcedure.getMainReport();
		Optional<ReportResult> rhsMainReport = rhsRequestedProcedure.getMainReport();
		// When neither procedure has a main report, the method falls through to the final return
		// of 0, so they count as equal.
		if (lhsMainReport.isPresent() || rhsMainReport.isPresent()) {
			if (!lhsMainReport.isPresent() && !rhsMainReport.isPresent()) {
				return 0;
			}
			if (!lhsMainReport.isPresent() && rhsMainReport.isPresent()) {
				return 1;
			}
			if (lhsMainReport.isPresent() && !rhsMainReport.isPresent()) {
				return -1;
			}
			ReportSeverityWrapper lhsReportSeverityWrapper = new ReportSeverityWrapper(lhsMainReport.get());
			ReportSeverityWrapper rhsReportSeverityWrapper = new ReportSeverityWrapper(rhsMainReport.get());
			// Ascending by sort order: a lower sort order value comes first.
			return lhsReportSeverityWrapper.getSortOrder().compareTo(rhsReportSeverityWrapper.getSortOrder());
		}
		return 0;
	}
}
