package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.ris.client.lta.textarea.studylist.IStudyListObservable;

import javax.swing.JMenu;

/**
 * Common base for the report severity menus. Subclasses attach the controller that fills the items
 * and reacts to a selection.
 */
public abstract class ReportSeverityMenu extends JMenu implements IReportSeverityMenu {

	public static final String NAME = "menuReportSeverity"; //$NON-NLS-1$
	public static final String ICON_NAME = "2487_report-severity-critical-la"; //$NON-NLS-1$

	/**
	 * Creates the report severity menu.
	 * @param studyListAccessor - the object which provides the selected study
	 */
	public ReportSeverityMenu(IStudyListObservable studyListAccessor) {
		// The menu label comes from the study list messages, not from this package's messages.
		super(com.renvorio.ris.client.lta.textarea.studylist.Messages.AbstractStudyListController_ReportSeverity);
		setName(NAME);
		setIcon(HapUIDefaults.getInstance().getIcon(ICON_NAME));
	}
}
