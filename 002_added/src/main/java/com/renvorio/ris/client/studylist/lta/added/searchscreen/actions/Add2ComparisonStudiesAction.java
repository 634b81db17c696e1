/*
 * Swing action labelled from the message bundle with a medium view icon. When it fires, the base
 * class calls execute, which navigates to the diagnostic overview whenever canNavigate allows it.
 */
package com.renvorio.ris.client.studylist.lta.added.searchscreen.actions;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;

import javax.swing.Icon;

public class Add2ComparisonStudiesAction extends BaseComparisonAction {
private static final long serialVersionUID = 3124520796083200776L;
private static final Icon ADD_ICON;
	
	static {
		ADD_ICON = ((SwingImage) IconDefaults.getImage("597_view-radiology-image", IconSize.MEDIUM)).toJavaImageIcon();//$NON-NLS-1$
	}
	
	public Add2ComparisonStudiesAction() {
		super(Messages.Add2ComparisonStudiesAction_0, ADD_ICON, "add2ComparisonStudies");//$NON-NLS-1$
	}
	
	protected void execute() {
		if(canNavigate()) {
			navigate2DiagnosticOverview();
		}
	}
	
	/**
	 * Always true here, so execute always navigates; subclasses can override this protected hook
	 * to block navigation.
	 */
	protected boolean canNavigate() {
		return true;
	}
}
