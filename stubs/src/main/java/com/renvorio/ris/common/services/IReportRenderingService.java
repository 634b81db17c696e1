/* Stand-in for the host server's report rendering service. */
package com.renvorio.ris.common.services;

import com.renvorio.hap.sdo.Snapshot;

public interface IReportRenderingService {

	/** The formats a report can be rendered in. */
	enum ReportFormat {
		HTML,
		PDF
	}

	/** The report result rendered in the format (its rendered content set), anonymized when asked. */
	Snapshot renderReport(Long reportResultId, ReportFormat format, boolean anonymize, String providerCode);
}
