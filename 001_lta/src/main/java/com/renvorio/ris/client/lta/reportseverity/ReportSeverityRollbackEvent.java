/*
 * Immutable event pairing a ReportResult with the object that sent it; both values are fixed when
 * it is built and are exposed only through the getters.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;

public class ReportSeverityRollbackEvent implements IEvent {

	private final ReportResult reportResult;
	private final Object source;

	public ReportSeverityRollbackEvent(ReportResult reportResult, Object source) {
		this.reportResult = reportResult;
		this.source = source;
	}

	public ReportResult getReportResult() {
		return reportResult;
	}

	public Object getSource() {
		return source;
	}
}
