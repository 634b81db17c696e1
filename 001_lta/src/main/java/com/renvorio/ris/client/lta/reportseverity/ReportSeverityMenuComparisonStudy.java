package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.ris.client.lta.textarea.studylist.IStudyListObservable;

/**
 * Menu for a comparison study. Its controller writes the chosen severity into the main report and
 * passes the report to a worker.
 */
public class ReportSeverityMenuComparisonStudy extends ReportSeverityMenu {

	/**
	 * Creates the report severity menu for the comparison study.
	 * @param studyListAccessor - the object which provides the selected study
	 */
	public ReportSeverityMenuComparisonStudy(IStudyListObservable studyListAccessor) {
		super(studyListAccessor);
		addActionListener(new ReportSeverityMenuControllerComparisonStudies(this, studyListAccessor));
	}
}
