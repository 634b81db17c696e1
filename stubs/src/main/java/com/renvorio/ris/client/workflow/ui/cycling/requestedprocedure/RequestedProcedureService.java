/*
 * Stand-in for the host platform's requested procedure service (workflow.ui.cycling.requestedprocedure): whether
 * studies share one report.
 */
package com.renvorio.ris.client.workflow.ui.cycling.requestedprocedure;

import java.util.List;
import java.util.Optional;

import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

public class RequestedProcedureService {

	/** True when all the studies have a report and it is the same one. */
	public boolean studiesBelongToSameReport(List<RequestedProcedure> procedures) {
		ReportResult first = null;
		for (RequestedProcedure procedure : procedures) {
			Optional<ReportResult> report = procedure.getMainReport();
			if (!report.isPresent()) {
				return false;
			}
			if (first == null) {
				first = report.get();
			} else if (!first.isSameObject(report.get())) {
				return false;
			}
		}
		return first != null;
	}
}
