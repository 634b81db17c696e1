/*
 * Common base for the severity menu controllers. The constructor registers the controller with the
 * study-list observable and then fills the menu: first an entry built from an all-null wrapper,
 * then one entry for each severity in TextAreaCache, each wired back to this controller as its
 * action listener. Subclasses supply actionPerformed and react to study-list changes.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.ris.client.domainmodel.reporting.ReportSeverity;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;
import com.renvorio.ris.client.lta.textarea.TextAreaCache;
import com.renvorio.ris.client.lta.textarea.studylist.IStudyListObservable;
import com.renvorio.ris.client.lta.textarea.studylist.IStudyListObserver;

import java.awt.event.ActionListener;

public abstract class ReportSeverityMenuController implements ActionListener, IStudyListObserver {

	private final IStudyListObservable studyListObservable;
	protected final IReportSeverityMenu reportSeverityMenu;

	public ReportSeverityMenuController(IReportSeverityMenu reportSeverityMenu, IStudyListObservable studyListObservable) {
		this.reportSeverityMenu = reportSeverityMenu;
		this.studyListObservable = studyListObservable;
		// Registering here subscribes every subclass to study-list changes without further code.
		this.studyListObservable.add(this);
		initMenuItems();
	}

	private void initMenuItems() {
		// This entry always comes first, above the cached severities.
		reportSeverityMenu.add(new ReportSeverityMenuItem(new ReportSeverityWrapper(null, null, null), this));

		for (ReportSeverity reportSeverity : TextAreaCache.getReportSeverities()) {
			reportSeverityMenu.add(new ReportSeverityMenuItem(new ReportSeverityWrapper(reportSeverity, null, null), this));
		}

		// If the permission check fails, the whole menu is hidden, not just disabled.
		boolean isVisible = AccessControlChecker.getInstance().isPotentiallyAllowed("PERM55"); //$NON-NLS-1$
		reportSeverityMenu.setVisible(isVisible);
	}
}
