package com.renvorio.ris.client.lta.textarea.studylist;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.reportseverity.ReportSeverityMenuComparisonStudy;

import javax.swing.JMenu;

/**
 * A list of comparison studies of the text area (the relevant priors, or the studies the user
 * added to the comparison).
 */
public class ComparisonStudyListController extends AbstractStudyListController {

	public ComparisonStudyListController(String name) {
		super(name, false);
	}

	@Override
	protected void showImages(ImageAreaGateway gateway, RequestedProcedure study) {
		gateway.displayPriorStudies(study, !study.isExternal());
	}

	@Override
	protected JMenu createReportSeverityMenu() {
		return new ReportSeverityMenuComparisonStudy(this);
	}
}
