/* Stand-in for the host platform's displayer of image sharing failures. */
package com.renvorio.ris.client.platform.error;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.platform.core.JRisPlatform;

public final class ImageSharingExceptionDisplayer {

	private ImageSharingExceptionDisplayer() {
	}

	/** Tells the user that no licence for image sharing is available. */
	public static void showLicenseUnavailable() {
		Runnable show = () -> {
			HapOptionPaneWrapper pane = new HapOptionPaneWrapper(JRisPlatform.getPlatform().getParentFrame());
			List<Action> actions = new ArrayList<>();
			actions.add(pane.closeAction);
			pane.getModel().setActions(actions);
			pane.getModel().setMessageType(HapOptionPane.MessageType.ERROR_MESSAGE);
			pane.getModel().setTitle(Messages.ErrorTitle);
			pane.getModel().setMainInstruction(Messages.LicenseUnavailable);
			pane.popup();
		};
		if (SwingUtilities.isEventDispatchThread()) {
			show.run();
		} else {
			SwingUtilities.invokeLater(show);
		}
	}
}
