/* Stand-in for the host platform's select clause part of a report result's severity. */
package com.renvorio.ris.common.selectclause;

import com.renvorio.ris.common.typeinfo.ris.ReportResultTypeInfo;

public final class ReportSeveritySelectClause {

	private ReportSeveritySelectClause() {
	}

	/** Adds the severity, when and by whom it was set, to the report result's select clause. */
	public static void append(ReportResultTypeInfo reportResult) {
		reportResult.addReportSeverity();
		reportResult.addReportSeverityUpdatedOn();
		reportResult.addReportSeverityUpdatedBy();
	}
}
