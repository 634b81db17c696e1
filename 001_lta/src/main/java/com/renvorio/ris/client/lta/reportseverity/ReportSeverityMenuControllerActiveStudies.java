/*
 * Controller for the active study's severity menu. When an item is chosen, it builds a wrapper
 * stamped with the current user and time and hands it to registered observers instead of saving
 * it. On each study-list update it enables the menu only when the editable flag is set and the
 * study's report is on screen, and otherwise picks a tooltip explaining why the menu is disabled.
 * The editable flag is read only in update, so calls to updateReportSeverityEditable take effect
 * at the next update.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.ext.mvp.util.Assert;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportSeverity;
import com.renvorio.ris.client.domainmodel.reporting.ReportStudy;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.lta.textarea.reporting.controller.ReportPanelController;
import com.renvorio.ris.client.lta.textarea.reporting.editors.IReportViewer;
import com.renvorio.ris.client.lta.textarea.studylist.IStudyListObservable;
import com.renvorio.ris.client.lta.textarea.studylist.StudyListObject;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class ReportSeverityMenuControllerActiveStudies extends ReportSeverityMenuController
																implements IReportSeverityObservable, IReportSeverityEditableObserver {

	/**
	 * Holds the most recent selection; it stays null until an item is first chosen, and until then
	 * notifications are skipped.
	 */
	private ReportSeverityWrapper reportSeverityWrapper;
	/**
	 * Being a HashSet, it ignores an observer added twice and notifies observers in no fixed
	 * order.
	 */
	private Set<IReportSeverityObserver> reportSeverityObservers = new HashSet<IReportSeverityObserver>();

	/**
	 * Starts as false, so the menu stays disabled until an editable state of true arrives and
	 * update runs again.
	 */
	private boolean isEditable;
	protected StudyListObject studyListObject;

	public ReportSeverityMenuControllerActiveStudies(IReportSeverityMenu reportSeverityMenu, IStudyListObservable studyListObservable) {
		super(reportSeverityMenu, studyListObservable);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Must run on the Swing event thread.
		Assert.isEDT();

		// Only events from severity menu items are handled; events from any other source are
		// ignored.
		if (e.getSource() != null && e.getSource() instanceof ReportSeverityMenuItem) {
			ReportSeverity reportSeverity = ((ReportSeverityMenuItem)e.getSource()).getReportSeverity();

			// The update time is the client clock at the moment of the click, in milliseconds.
			Timestamp reportSeverityUpdatedOn = new Timestamp(new Date().getTime());
			User reportSeverityUpdatedBy = JRisPlatform.getPlatform().getSession().getUser();
			reportSeverityWrapper = new ReportSeverityWrapper(reportSeverity, reportSeverityUpdatedBy, reportSeverityUpdatedOn);

			// Observers receive the new wrapper; this class itself does not change the report.
			notifyReportSeverityUpdated();
		}
	}

	public void update(StudyListObject studyListObject) {
		this.studyListObject = studyListObject;

		ReportPanelController mainReportController = ReportingContext.getMainReportController();
		if (studyListObject == null) {
			reportSeverityMenu.setEnabled(false);
			reportSeverityMenu.setToolTipText(null);
		} else {
			// Cases: editable and visible gives enabled; editable but not visible gives the
			// non-visible message; not editable and not visible, while the main controller was
			// visible before, also gives the non-visible message; anything else gives the generic
			// cannot-set message.
			boolean reportVisible = isReportVisible();
			if (isEditable && reportVisible) {
				reportSeverityMenu.setEnabled(true);
				// The tooltip comes from the severity currently stored on the requested procedure.
				ReportSeverityWrapper reportSeverityWrapper = new ReportSeverityWrapper(studyListObject.getRequestedProcedure());
				reportSeverityMenu.setToolTipText(reportSeverityWrapper.getToolTip());
			} else if (isEditable && !reportVisible) {
				reportSeverityMenu.setEnabled(false);
				reportSeverityMenu.setToolTipText(Messages.ReportSeverityMenuControllerActiveStudies_CANNOT_UPDATE_NON_VISIBLE_REPORT);
			} else if (!reportVisible && mainReportController != null && mainReportController.isVisiblePrior()){
				reportSeverityMenu.setEnabled(false);
				reportSeverityMenu.setToolTipText(Messages.ReportSeverityMenuControllerActiveStudies_CANNOT_UPDATE_NON_VISIBLE_REPORT);
			} else {
				reportSeverityMenu.setEnabled(false);
				reportSeverityMenu.setToolTipText(Messages.ReportSeverityMenuControllerActiveStudies_CANNOT_SET_SEVERITY_TOOL_TIP);
			}
		}
	}

	/**
	 * Returns false when no study is selected or no main report controller exists.
	 */
	private boolean isReportVisible() {
		if (studyListObject != null) {
			ReportPanelController mainReportController = ReportingContext.getMainReportController();
			RequestedProcedure rp = studyListObject.getRequestedProcedure();
			Optional<ReportResult> mainReport = rp.getMainReport();
			if (mainReportController != null) {
				IReportViewer visibleReportEditor = mainReportController.getVisibleReportEditor();
				// With a main report, the report counts as visible only when the displayed report
				// lists this requested procedure among its studies, matched with isSameObject.
				if (mainReport.isPresent()) {
					if(visibleReportEditor != null && visibleReportEditor.getDisplayedReport() != null) {
						for (ReportStudy rs : visibleReportEditor.getDisplayedReport().getStudies()) {
							if (rp.isSameObject(rs.getRequestedProcedure())) {
								return true;
							}
						}
						return false;
					} else {
						return false;
					}
				} else {
					// Without a main report, the diagnostic overview component looked up by name
					// decides whether the study is shown.
					DiagnosticOverviewController diagnosticOverviewController = (DiagnosticOverviewController)DesktopController.getInstance().getComponent("diagnostic.overview"); //$NON-NLS-1$
					return diagnosticOverviewController.getDetailsController().containsStudy(rp);
				}
			}
		}
		return false;
	}

	@Override
	public void add(IReportSeverityObserver reportSeverityObserver) {
		reportSeverityObservers.add(reportSeverityObserver);
	}

	@Override
	public void remove(IReportSeverityObserver reportSeverityObserver) {
		reportSeverityObservers.remove(reportSeverityObserver);
	}

	@Override
	public void notifyReportSeverityUpdated() {
		// Nothing is sent until a selection has been made.
		if (reportSeverityWrapper != null) {
			for (IReportSeverityObserver reportSeverityObserver : reportSeverityObservers) {
				reportSeverityObserver.updateReportSeverity(reportSeverityWrapper);
			}
		}
	}

	@Override
	public void updateReportSeverityEditable(boolean isEditable) {
		// Only stores the flag; the menu state changes at the next update call.
		this.isEditable = isEditable;
	}

}
