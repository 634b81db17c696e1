/*
 * Stand-in for the host platform's password change on sign-in (after the password expired): asks the user for the
 * old and the new password (twice) over the sign-in dialog and changes it through innerChangePw, which subclasses give.
 */
package com.renvorio.ris.client.platform.ui.actions;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.security.auth.login.LoginException;
import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import com.renvorio.hap.workspace.ui.HapOptionPane;

public abstract class ChangePwLoginAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	protected final HapOptionPane dialog;
	protected final String userName;
	protected final String domain;
	protected final LoginException cause;

	public ChangePwLoginAction(HapOptionPane dialog, String userName, String domain, LoginException cause) {
		super("Change password");
		this.dialog = dialog;
		this.userName = userName;
		this.domain = domain;
		this.cause = cause;
	}

	/** Changes the user's password; throws when the change is refused. */
	protected abstract void innerChangePw(char[] oldPw, char[] newPw) throws Exception;

	@Override
	public void actionPerformed(ActionEvent e) {
		JPasswordField oldPassword = new JPasswordField(20);
		JPasswordField newPassword = new JPasswordField(20);
		JPasswordField confirmation = new JPasswordField(20);
		JPanel panel = new JPanel(new GridLayout(0, 2, 6, 6));
		panel.add(new JLabel(cause == null || cause.getMessage() == null ? "" : cause.getMessage()));
		panel.add(new JLabel(domain == null ? userName : userName + " (" + domain + ")"));
		panel.add(new JLabel("Old password"));
		panel.add(oldPassword);
		panel.add(new JLabel("New password"));
		panel.add(newPassword);
		panel.add(new JLabel("Confirm new password"));
		panel.add(confirmation);
		while (JOptionPane.showConfirmDialog(dialog, panel, "Change password", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			if (!Arrays.equals(newPassword.getPassword(), confirmation.getPassword())) {
				JOptionPane.showMessageDialog(dialog, "The new passwords differ.", "Change password", JOptionPane.ERROR_MESSAGE);
				continue;
			}
			try {
				innerChangePw(oldPassword.getPassword(), newPassword.getPassword());
				JOptionPane.showMessageDialog(dialog, "The password was changed.", "Change password", JOptionPane.INFORMATION_MESSAGE);
				return;
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(dialog, ex.getMessage() == null ? ex.toString() : ex.getMessage(), "Change password",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
