/*
 * Action with a close icon whose execute navigates to the diagnostic overview every time, with no
 * canNavigate check as in the add action.
 */
package com.renvorio.ris.client.studylist.lta.added.searchscreen.actions;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;

import javax.swing.Icon;

public class CloseAction extends BaseComparisonAction {
	private static final long serialVersionUID = 6061986160347608330L;
	private static final Icon CLOSE_ICON;
	
	static {
		SwingImage image = (SwingImage) IconDefaults.getImage("2018_CloseForm",IconSize.MEDIUM);//$NON-NLS-1$
		CLOSE_ICON = image.toJavaImageIcon();
	}
	
	public CloseAction() {
		super(Messages.CloseAction_0, CLOSE_ICON, "closeComparisonStudies");//$NON-NLS-1$
	}

	@Override
	protected void execute() {
		navigate2DiagnosticOverview();
	}
	
}
