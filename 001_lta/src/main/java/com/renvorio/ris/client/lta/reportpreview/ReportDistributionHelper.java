/*
 * Renders a stored report into a Snapshot in a requested format through the platform's report
 * rendering service, asking for de-identified output when the task currently open in the text area
 * requires it. One shared helper instance is created on first request, and the rendering service
 * is looked up from the platform on first use and then reused. Whether to anonymize is worked out
 * again on every render call, so a change of current task affects the next render.
 */
package com.renvorio.ris.client.lta.reportpreview;

import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.lta.textarea.extension.TextAreaExtensionSupport;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationStrategyHelper;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.services.IReportRenderingService;

public class ReportDistributionHelper {
	private static ReportDistributionHelper INSTANCE = null;

	public static ReportDistributionHelper getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ReportDistributionHelper();
		}
		return INSTANCE;
	}

	IReportRenderingService reportRenderingService = null;

	IReportRenderingService getReportRenderingService() {
		if (reportRenderingService == null) {
			reportRenderingService = (IReportRenderingService) JRisPlatform.getPlatform()
					.getService(IReportRenderingService.class);
		}
		return reportRenderingService;
	}

	public Snapshot getRenderedReportResult(ReportResult report, IReportRenderingService.ReportFormat format) {
		final boolean needAnonymization = isNeedAnonymization();
		return getReportRenderingService().renderReport(report.getPrimaryKey(), format, needAnonymization,
				report.getProviderCode());

	}

	/**
	 * Returns false when no task is current; otherwise the de-identification strategy for that
	 * task decides.
	 */
	public static boolean isNeedAnonymization() {
		boolean needAnonymization = false;

		final TaskInstance currenctTask = TextAreaExtensionSupport.getCurrentTaskInstance();
		if (currenctTask != null) {
			needAnonymization = DeIdentificationStrategyHelper.needDeIdentificationForTask(currenctTask);
		}
		return needAnonymization;
	}
}
