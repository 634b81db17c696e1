/*
 * Controller for the comparison study's severity menu. Choosing an item writes the severity, the
 * current time and the session user directly onto the study's main report result. It then starts a
 * ReportSeverityUpdateWorker with a snapshot of the earlier values. update enables the menu only
 * when the study has a main report that is not external.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.ext.mvp.util.Assert;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportSeverity;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;
import com.renvorio.ris.client.lta.textarea.studylist.IStudyListObservable;
import com.renvorio.ris.client.lta.textarea.studylist.StudyListObject;
import com.renvorio.ris.client.platform.core.JRisPlatform;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Optional;

public class ReportSeverityMenuControllerComparisonStudies extends ReportSeverityMenuController {

	protected StudyListObject studyListObject;

	public ReportSeverityMenuControllerComparisonStudies(IReportSeverityMenu reportSeverityMenu, IStudyListObservable studyListObservable) {
		super(reportSeverityMenu, studyListObservable);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Assert.isEDT();

		// Nothing happens while no study is selected.
		if (e.getSource() != null && e.getSource() instanceof ReportSeverityMenuItem && studyListObject != null) {
			Optional<ReportResult> rr = studyListObject.getRequestedProcedure().getMainReport();
			if(rr.isPresent()) {
				ReportResult reportResult = rr.get();
				// The snapshot must be taken before the setters below overwrite the report; the
				// worker receives it as the previous severity.
				ReportSeverityWrapper previousReportSeverity = new ReportSeverityWrapper(reportResult.getReportSeverity(), reportResult.getReportSeverityUpdatedBy(), reportResult.getReportSeverityUpdatedOn());

				ReportSeverity reportSeverity = ((ReportSeverityMenuItem)e.getSource()).getReportSeverity();
				reportResult.setReportSeverity(reportSeverity);
				reportResult.setReportSeverityUpdatedOn(new Timestamp(new Date()));
				reportResult.setReportSeverityUpdatedBy(JRisPlatform.getPlatform().getSession().getUser());

				// The worker gets the changed report, this controller and the snapshot.
				new ReportSeverityUpdateWorker(reportResult, this, previousReportSeverity).execute();
			}
		}
	}

	public void update(StudyListObject studyListObject) {
		this.studyListObject = studyListObject;

		if (studyListObject == null) {
			reportSeverityMenu.setEnabled(false);
			reportSeverityMenu.setToolTipText(null);
		} else {
			Optional<ReportResult> rr = studyListObject.getRequestedProcedure().getMainReport();
			if(rr.isPresent()) {
				ReportResult report = rr.get();
				// External reports keep the menu disabled but still show the severity tooltip.
				reportSeverityMenu.setEnabled(report.isExternal() ? false : true);
				ReportSeverityWrapper reportSeverityWrapper = new ReportSeverityWrapper(report);
				reportSeverityMenu.setToolTipText(reportSeverityWrapper.getToolTip());
			} else {
				// A study without a main report has nothing to carry a severity, so the menu is
				// disabled.
				reportSeverityMenu.setEnabled(false);
				reportSeverityMenu.setToolTipText(Messages.ReportSeverityMenuControllerComparisonStudies_CANNOT_SET_SEVERITY_TOOL_TIP);
			}
		}
	}
}
