package com.renvorio.ris.client.lta.textarea.actions;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.platform.desktop.DesktopController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Leaves the comparison studies shown in the text area and returns to the active studies of the
 * loaded item.
 */
public class ReturnToActiveAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private static final String ICON = "331_one-page-back"; //$NON-NLS-1$

	public ReturnToActiveAction() {
		super(Messages.ReturnToActiveAction_Label);
		putValue(SHORT_DESCRIPTION, Messages.ReturnToActiveAction_Label);
		putValue(SMALL_ICON, ((SwingImage) IconDefaults.getImage(ICON, IconSize.SMALL)).toJavaImageIcon());
		putValue("identifier", "returnToActive.action"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		execute();
	}

	/** Shows the active studies again when comparison studies are shown. */
	public static void execute() {
		DiagnosticOverviewController diagnosticOverviewController = (DiagnosticOverviewController) DesktopController.getInstance()
				.getComponent("diagnostic.overview"); //$NON-NLS-1$
		if (diagnosticOverviewController != null && diagnosticOverviewController.getModel().isComparisonStudyVisible()) {
			diagnosticOverviewController.clearPriorMode();
		}
	}
}
