/*
 * Lists the text area's active studies. Its rows are marked active, a double click shows the study
 * as an active study, and its popup offers the active-study severity menu.
 */
package com.renvorio.ris.client.lta.textarea.studylist;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.reportseverity.ReportSeverityMenuActiveStudy;

import javax.swing.JMenu;

/**
 * The list of the active studies of the text area.
 */
public class ActiveStudyListController extends AbstractStudyListController {

	public ActiveStudyListController() {
		super("tblActiveStudies", true);
	}

	@Override
	protected void showImages(ImageAreaGateway gateway, RequestedProcedure study) {
		// The second argument is true only for studies that are not external.
		gateway.displayActiveStudies(study, !study.isExternal());
	}

	@Override
	protected JMenu createReportSeverityMenu() {
		return new ReportSeverityMenuActiveStudy(this);
	}
}
