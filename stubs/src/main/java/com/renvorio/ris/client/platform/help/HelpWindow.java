/* Stand-in for the host platform's help window: a small window over the desktop naming the help context asked for. */
package com.renvorio.ris.client.platform.help;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;

import com.renvorio.ris.client.platform.core.JRisPlatform;

public final class HelpWindow {

	private static JDialog window;
	private static JLabel text;

	private HelpWindow() {
	}

	/** Shows the help of the context. */
	public static synchronized void show(String contextId) {
		if (window == null) {
			window = new JDialog(JRisPlatform.getPlatform().getParentFrame(), "Help", false);
			text = new JLabel();
			text.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
			window.getContentPane().add(text, BorderLayout.CENTER);
		}
		text.setText("Help context: " + contextId);
		window.pack();
		window.setLocationRelativeTo(window.getOwner());
		window.setVisible(true);
	}

	/** Hides the help window if it is shown. */
	public static synchronized void forceHide() {
		if (window != null) {
			window.setVisible(false);
		}
	}
}
