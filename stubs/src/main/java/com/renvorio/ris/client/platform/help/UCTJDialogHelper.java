/* Stand-in for the host platform's help support of dialogs: F1 in the dialog publishes its help context and shows the help window. */
package com.renvorio.ris.client.platform.help;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import com.renvorio.hap.help.server.HelpContextPublisher;

public final class UCTJDialogHelper {

	private UCTJDialogHelper() {
	}

	public static void attachHelpEvent(JComponent contentPane, String helpContextId) {
		String key = "help." + helpContextId;
		contentPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), key);
		contentPane.getActionMap().put(key, new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, helpContextId);
				HelpWindow.show(helpContextId);
			}
		});
	}
}
