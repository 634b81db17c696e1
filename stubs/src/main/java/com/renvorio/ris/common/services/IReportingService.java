/* Stand-in for the host server's reporting service: report severity of report results. */
package com.renvorio.ris.common.services;

import org.joda.time.DateTime;

import com.renvorio.hap.sdo.Snapshot;

public interface IReportingService {

	Snapshot updateReportSeverity(Long reportResultId, Long reportSeverityId, DateTime updatedOn, String userGuid);

	Snapshot removeReportSeverity(Long reportResultId, DateTime updatedOn, String userGuid);
}
