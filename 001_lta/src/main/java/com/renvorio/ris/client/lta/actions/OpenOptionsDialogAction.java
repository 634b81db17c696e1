/*
 * Opens the options dialog for the desktop named by the "form" system property, and binds F12 to
 * the same action. It is enabled only when that desktop code supports options. init must run
 * before F12 works, because the key binding is installed on the workspace window's root pane
 * there.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.systemsettings.options.OptionsMainKey;
import com.renvorio.hap.ui.components.swing.TopLevelContainer;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.ris.client.platform.ui.config.ICanvasDependingAction;
import com.renvorio.ris.client.setup.options.framework.controller.OptionsSetupController;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

import org.apache.log4j.Logger;

public class OpenOptionsDialogAction extends ICanvasDependingAction {

	private static final Logger log = Logger.getLogger(OpenOptionsDialogAction.class);
	/**
	 * Read once per instance and used both for enablement and for opening the dialog; it is null
	 * if the property is unset.
	 */
	private final String desktopCode = System.getProperty("form");

	protected boolean shouldBeEnabled() {
		return OptionsMainKey.isDesktopSupported(desktopCode);
	}

	@Override
	public void init(IWorkspaceController workspaceController) {
		super.init(workspaceController);
		// super.init must come first because getWorkspaceController() is used here. The window is
		// cast to RootPaneContainer to reach its root pane.
		RootPaneContainer root = (RootPaneContainer) ( (TopLevelContainer) getWorkspaceController().getForm()
				.getTopLevelContainer() ).getWindow();

		// This input map fires F12 whenever focus is anywhere inside the window, not only on the
		// root pane itself.
		InputMap im = root.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap am = root.getRootPane().getActionMap();
		// Function key F12
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "OPEN_OPTIONS_DIALOG");
		// The key binding goes through the inherited performAction with the key event's source
		// rather than calling actionPerformed directly.
		am.put("OPEN_OPTIONS_DIALOG", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				performAction(e.getSource());
			}
		});
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		OptionsSetupController.openForCurrentDesktop(desktopCode);
	}

}
