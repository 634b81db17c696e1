/*
 * Stand-in for the host platform's reporting checks (workflow): whether a task reports in this system or in an
 * external reporting system (SetupDataCache.isExternalReportingSetup), what kind of report a task's study has, and
 * the warnings shown when a task cannot be completed here.
 */
package com.renvorio.ris.client.workflow;

import java.awt.GraphicsEnvironment;
import java.util.Optional;

import javax.swing.JOptionPane;

import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.SetupDataCache;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.actions.Messages;

public final class ReportingUtils {

	/** The activity of the tasks that verify an existing report (not reporting ones). */
	private static final String VERIFY_REPORT = "verify report";

	private ReportingUtils() {
	}

	/** A report editing task whose report is written in this system. */
	public static boolean isInternalReportingTask(TaskInstance task) {
		return task != null && task.isUsedForReportEditing() && !SetupDataCache.isExternalReportingSetup();
	}

	/** The study's report is written in this system (no external report on it). */
	public static boolean isInternalReportingTask(RequestedProcedure procedure) {
		return procedure != null && !SetupDataCache.isExternalReportingSetup()
				&& !procedure.getMainReport().map(ReportResult::isExternal).orElse(false);
	}

	/** A report editing task whose report comes from an external reporting system. */
	public static boolean isExternalReportingTask(TaskInstance task) {
		return task != null && task.isUsedForReportEditing() && SetupDataCache.isExternalReportingSetup();
	}

	public static boolean isReportingButNoVerifyReportTaks(TaskInstance task) {
		return task != null && task.isUsedForReportEditing() && !task.isActivity(VERIFY_REPORT);
	}

	public static boolean isExternalReportingButNoVerifyReportTask(TaskInstance task) {
		return isExternalReportingTask(task) && !task.isActivity(VERIFY_REPORT);
	}

	/** The task's report has a plain text (ASCII) section. */
	public static boolean isASCIIReport(TaskInstance task) {
		return mainReport(task).map(ReportResult::containsASCIISection).orElse(false);
	}

	/** The task's report is an external one with a plain text section. */
	public static boolean isExternalASCIIReport(TaskInstance task) {
		return mainReport(task).map(r -> r.isExternal() && r.containsASCIISection()).orElse(false);
	}

	/** A study of the task is not verified or failed verification. */
	public static boolean hasUnverifiedPatientOrContainsVerificationFailedStudies(TaskInstance task) {
		return task != null && task.getRequestedProcedures().stream().anyMatch(rp -> !rp.isVerified() || rp.isVerificationFailed());
	}

	public static void showInternalReportWarning() {
		warn(Messages.ReportingUtils_internalReportWarning);
	}

	public static void showVerificationReportWarning() {
		warn(Messages.ReportingUtils_verificationReportWarning);
	}

	public static void showExternalReportApprovalWarning() {
		warn(Messages.ReportingUtils_externalReportApprovalWarning);
	}

	private static Optional<ReportResult> mainReport(TaskInstance task) {
		if (task == null) {
			return Optional.empty();
		}
		return task.getRequestedProcedureList().stream().map(RequestedProcedure::getMainReport)
				.filter(Optional::isPresent).map(Optional::get).findFirst();
	}

	private static void warn(String message) {
		if (!GraphicsEnvironment.isHeadless()) {
			JOptionPane.showMessageDialog(null, message, Messages.ReportingUtils_title, JOptionPane.WARNING_MESSAGE);
		}
	}
}
