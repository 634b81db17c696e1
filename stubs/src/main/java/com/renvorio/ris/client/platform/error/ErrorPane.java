/* Stand-in for the host platform's error pane: shows an option pane model as a modal dialog over the desktop. */
package com.renvorio.ris.client.platform.error;

import java.awt.Component;

import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.ui.HapOptionPane;

public final class ErrorPane {

	private ErrorPane() {
	}

	public static void showMessageDialog(Component parent, HapOptionPaneModel model) {
		HapOptionPane.showMessageDialog(parent, model);
	}
}
