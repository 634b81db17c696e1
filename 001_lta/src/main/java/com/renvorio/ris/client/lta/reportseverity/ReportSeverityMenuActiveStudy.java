/*
 * Builds the severity menu for the active study and wires it to a
 * ReportSeverityMenuControllerActiveStudies, which becomes the menu's action listener. That
 * controller fills the menu, keeps the observer set and the editable flag, and does the work. This
 * menu only forwards observer registration, notification and editable updates to it unchanged, so
 * outside code can treat the menu itself as the observable.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.ris.client.lta.textarea.studylist.IStudyListObservable;

public class ReportSeverityMenuActiveStudy extends ReportSeverityMenu implements IReportSeverityObservable, IReportSeverityEditableObserver {

	private final IReportSeverityObservable reportSeverityObservable;
	private final IReportSeverityEditableObserver reportSeverityEditableObserver;

	/**
	 * Creates the report severity menu for the active study.
	 * @param studyListAccessor - the object which provides the selected study
	 */
	public ReportSeverityMenuActiveStudy(IStudyListObservable studyListAccessor) {
		super(studyListAccessor);
		// A single controller instance fills both roles, so the observers and the editable flag it
		// keeps stay consistent. Its constructor also adds the menu items to this menu, which is
		// why it is created only after super has run.
		ReportSeverityMenuControllerActiveStudies reportSeverityMenuControllerActiveStudies = new ReportSeverityMenuControllerActiveStudies(this, studyListAccessor);
		this.reportSeverityObservable = reportSeverityMenuControllerActiveStudies;
		this.reportSeverityEditableObserver = reportSeverityMenuControllerActiveStudies;
		addActionListener(reportSeverityMenuControllerActiveStudies);
	}

	@Override
	public void add(IReportSeverityObserver reportSeverityObserver) {
		reportSeverityObservable.add(reportSeverityObserver);
	}

	@Override
	public void remove(IReportSeverityObserver reportSeverityObserver) {
		reportSeverityObservable.remove(reportSeverityObserver);
	}

	@Override
	public void notifyReportSeverityUpdated() {
		reportSeverityObservable.notifyReportSeverityUpdated();
	}

	@Override
	public void updateReportSeverityEditable(boolean isEditable) {
		reportSeverityEditableObserver.updateReportSeverityEditable(isEditable);
	}

}
