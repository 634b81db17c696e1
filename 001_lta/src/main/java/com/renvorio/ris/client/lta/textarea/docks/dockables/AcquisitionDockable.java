/*
 * Wraps the acquisition controller's view as a dockable under the fixed identifier. It hands out a
 * borderless scroll pane that is built on first request and reused afterwards.
 */
package com.renvorio.ris.client.lta.textarea.docks.dockables;

import com.renvorio.hap.docks.Dockable;
import com.renvorio.ris.client.lta.textarea.acquisition.Messages;
import com.renvorio.ris.client.lta.textarea.acquisition.SwingAcquisitionController;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * The acquisition tab of the text area.
 */
public class AcquisitionDockable extends Dockable {

	public static final String IDENTIFIER = "acquisition";

	private final SwingAcquisitionController controller;
	private JScrollPane scrollPane;

	public AcquisitionDockable(SwingAcquisitionController controller) {
		super(IDENTIFIER, Messages.SwingAcquisitionController_Title);
		this.controller = controller;
	}

	public SwingAcquisitionController getController() {
		return controller;
	}

	@Override
	public Component getComponent() {
		// The pane is built lazily, so the controller's view is wrapped only once the dock first
		// asks for it. Later calls return the same pane.
		if (scrollPane == null) {
			scrollPane = new JScrollPane(controller.getView());
			scrollPane.setBorder(null);
		}
		return scrollPane;
	}
}
