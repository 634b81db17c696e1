/*
 * Decides whether a report attachment may be set, for a requested procedure, a task or a report
 * result. Each overload answers false for null input or when external reporting is set up.
 * Otherwise internal reporting allows it, and an external report needs an ASCII section. The
 * procedure overload also accepts an intermediate report.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.SetupDataCache;
import com.renvorio.ris.client.workflow.ReportingUtils;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

import java.util.List;
import java.util.Optional;

public class ReportAttachmentUtils {
	private ReportAttachmentUtils() {}

	public static boolean canSetReportAttachment(RequestedProcedure rp) {
		boolean result = false;
		if (rp != null && !SetupDataCache.isExternalReportingSetup()) {
			result = true;
			// Outside internal reporting, only an external main report that lacks an ASCII section
			// gives false, and even then not if an intermediate report exists. A procedure with no
			// main report at all still gives true.
			if (!ReportingUtils.isInternalReportingTask(rp)) {
				if (rp.getIntermediateReport() != null) {
					result = true;
				} else if (hasExternalReportButNoASCII(rp)) {
					result = false;
				}
			}
		}
		return result;
	}

	private static boolean hasStartedButNoVerifyReportTaskByCurrentUser(RequestedProcedure rp) {
		@SuppressWarnings("unchecked")
		List<TaskInstance> tasks = (List<TaskInstance>) rp.get(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES);
		if (tasks != null) {
			return tasks.stream().anyMatch(t ->	ReportingUtils.isReportingButNoVerifyReportTaks(t) && t.isStartedByCurrentUser());
		} else {
			return false;
		}
	}

	private static boolean hasExternalReportButNoASCII(RequestedProcedure rp) {
		// An absent main report counts as not external, so it never blocks the attachment.
		final Optional<ReportResult> mainReport = rp.getMainReport();
		if (mainReport.isPresent()) {
			return mainReport.get().isExternal() && !mainReport.get().containsASCIISection();
		} else {
			return false;
		}
	}

	public static boolean canSetReportAttachment(TaskInstance task) {
		boolean result = false;
		if (task != null && !SetupDataCache.isExternalReportingSetup()) {
			result = true;
			if (!ReportingUtils.isInternalReportingTask(task)) {
				// Outside internal reporting, the answer comes only from whether the task has an
				// external ASCII report.
				result = ReportingUtils.isExternalASCIIReport(task);
			}
		}
		return result;
	}

	public static boolean canSetReportAttachment(ReportResult report) {
		boolean result = false;
		if (report != null && !SetupDataCache.isExternalReportingSetup()) {
			result = true;
			// For example, an external report with an ASCII section gives true and one without
			// gives false; a non-external report stays true.
			if (report.isExternal()) {
				result = report.containsASCIISection();
			}
		}
		return result;
	}
}
