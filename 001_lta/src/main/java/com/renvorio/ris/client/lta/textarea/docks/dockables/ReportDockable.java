/*
 * Exposes the diagnostic reports controller as a dockable under the fixed identifier. The dock
 * shows the controller's view itself, with no scroll pane around it.
 */
package com.renvorio.ris.client.lta.textarea.docks.dockables;

import com.renvorio.hap.docks.Dockable;
import com.renvorio.ris.client.lta.textarea.details.DiagnosticReportsController;
import com.renvorio.ris.client.lta.textarea.details.Messages;

import java.awt.Component;

/**
 * The report tab of the text area.
 */
public class ReportDockable extends Dockable {

	public static final String IDENTIFIER = "reports";

	private final DiagnosticReportsController controller;

	public ReportDockable(DiagnosticReportsController controller) {
		super(IDENTIFIER, Messages.DiagnosticReportsController_Title);
		this.controller = controller;
	}

	public DiagnosticReportsController getController() {
		return controller;
	}

	@Override
	public Component getComponent() {
		// The view is fetched from the controller on every call rather than cached here.
		return controller.getView();
	}
}
