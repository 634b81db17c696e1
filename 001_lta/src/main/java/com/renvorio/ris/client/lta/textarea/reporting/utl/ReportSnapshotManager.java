package com.renvorio.ris.client.lta.textarea.reporting.utl;

import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.sdo.WorkflowClientSnapshotManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings the report results the client holds up to those the server returned: a report result
 * already held in the text area's cache takes the returned severity and version; others are taken
 * into the cache.
 */
public final class ReportSnapshotManager {

	private ReportSnapshotManager() {
	}

	/** The client's report results of the snapshot, as updated. */
	public static List<ReportResult> fromSnapshot(Snapshot snapshot, String providerCode) {
		List<ReportResult> reports = new ArrayList<>();
		if (snapshot == null) {
			return reports;
		}
		WorkflowClientSnapshotManager cache = WorkflowClientSnapshotManager.getInstance(ActionContext.textArea().getCacheName(),
				providerCode);
		for (Object root : DataAccessService.getRootObjects(snapshot)) {
			if (!(root instanceof ReportResult)) {
				continue;
			}
			ReportResult returned = (ReportResult) root;
			DataObject held = cache.getCached(returned.getObjectReference());
			if (held instanceof ReportResult && held != returned) {
				ReportResult report = (ReportResult) held;
				report.setReportSeverity(returned.getReportSeverity());
				report.setReportSeverityUpdatedBy(returned.getReportSeverityUpdatedBy());
				report.setReportSeverityUpdatedOn(returned.getReportSeverityUpdatedOn());
				report.setOptimisticLock(returned.getOptimisticLock());
				reports.add(report);
			} else {
				reports.add(cache.getCachedInstance(returned));
			}
		}
		return reports;
	}
}
