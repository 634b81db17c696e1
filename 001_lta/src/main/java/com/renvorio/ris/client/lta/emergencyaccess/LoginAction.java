/*
 * Handles the login button of the emergency access dialog. It checks that the reason is non-blank
 * and 5 to 255 characters long, then sends the current user's name, the typed password and the
 * reason on a SwingWorker, staying disabled until the request finishes. On success it notifies
 * listeners, closes the dialog and sends KeepParentWindow false. On failure it logs the stack
 * trace and branches on the cause: denial is rethrown, an expired account starts a password
 * change, and anything else is shown in the panel.
 */
package com.renvorio.ris.client.lta.emergencyaccess;

import com.renvorio.agility.netboot.authentication.ErrorResponse;
import com.renvorio.agility.netboot.impl.login.ChangePasswordFailedException;
import com.renvorio.agility.netboot.impl.login.EmergencyAccessDeniedException;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.lta.hiddenstudy.HiddenStudyIndicatorEvent;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.emergencyaccess.EmergencyAccessController;
import com.renvorio.ris.client.platform.login.DomainUtil;
import com.renvorio.ris.client.platform.ui.actions.ChangePwLoginAction;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;
import com.renvorio.ris.common.services.security.IPasswordService;

import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import javax.security.auth.login.AccountExpiredException;
import javax.security.auth.login.AccountLockedException;
import javax.security.auth.login.LoginException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingWorker;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginAction extends AbstractAction {
	/**
	 * Both bounds are inclusive: 4 characters is rejected, 5 and 255 are accepted, and 256 is
	 * rejected.
	 */
	private static final int MIN_COMMENT_CHARACTERS = 5;
	private static final int MAX_COMMENT_CHARACTERS = 255;

	private static final Logger logger = LoggerFactory.getLogger(LoginAction.class);
	private static final long serialVersionUID = -1895327964488354606L;
	private final RequestEmergencyAccessPanel panel;
	private final HapOptionPane dialog;

	public LoginAction(final HapOptionPane dialog, final RequestEmergencyAccessPanel panel) {
		super();

		putValue(Action.NAME, Messages.LoginAction_0);
		this.panel = panel;
		this.dialog = dialog;

		dialog.setResizable(false);
		dialog.setIconImage(null); // no icon in the title area
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// An invalid reason only marks the panel with an error; no request is sent.
		if (isInvalidComment(panel.getComment())) {
			panel.setError();
		} else {
			panel.removeError();
			login(getLoginName(), panel.getPassword(), panel.getComment());
		}
	}

	private boolean isInvalidComment(String comment) {
		// isBlank comes first, so a null comment never reaches length(). A five-space comment is
		// rejected as blank even though its length is 5.
		return StringUtils.isBlank(comment) || comment.length() < MIN_COMMENT_CHARACTERS
				|| comment.length() > MAX_COMMENT_CHARACTERS;
	}

	private String getLoginName() {
		// The user name comes from the platform's credentials, not from the panel.
		return JRisPlatform.getPlatform().getUserCredentials().getUserName();
	}

	/**
	 * Called only for locked accounts, after done() has re-enabled the action, so the button stays
	 * off.
	 */
	private void disable() {
		setEnabled(false);
	}

	private void login(final String userName, final char[] password, final String reason) {
		// Disabling fires a property change, which EnableEmergencyAccess mirrors onto its cancel
		// button.
		setEnabled(false);
		new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				// sent request to server
				EmergencyAccessController.getInstance()
						.requestEmergencyAccess(userName, password, reason);
				return null;
			}

			@Override
			protected void done() {
				// Re-enabled before the outcome is checked, so every branch starts enabled; the
				// locked-account branch disables it again.
				setEnabled(true);
				try {
					// notify listeners
					get();
					// get() rethrows a background failure as an ExecutionException, so listeners
					// are notified and the dialog closed only on success.
					EmergencyAccessController.getInstance().notifyListeners();
					dialog.setVisible(false);
					dialog.dispose();
					AppContext.getCurrentContext().getGlobalEventBus()
							.sendEvent(new HiddenStudyIndicatorEvent(
									HiddenStudyIndicatorEvent.Action.KeepParentWindow, false));
				} catch (InterruptedException e) {
					// ignore interruptions

				} catch (final Exception e) {

					// The stack trace is printed into a string so it goes out as one log entry.
					try (ByteArrayOutputStream out = new ByteArrayOutputStream();
							PrintStream ps = new PrintStream(out);) {

						e.printStackTrace(ps);

						logger.error(
								"Emergency access exception: " + new String(out.toByteArray())); //$NON-NLS-1$

					} catch (IOException ioe) {
						// ignore
					}

					// change password
					final Throwable cause = e.getCause();

					// The cause is the exception thrown by requestEmergencyAccess inside the
					// background task.
					if (cause instanceof EmergencyAccessDeniedException) {
						// Denial is rethrown as an unchecked access control exception on the event
						// thread, so the panel is not resized.
						throw new RisAccessControlException(64600,
								"PERM47", cause.getMessage()); //$NON-NLS-1$

					} else if (cause instanceof AccountExpiredException) {

						// AccountExpiredException is a LoginException, so the cast holds in this
						// branch. The overridden innerChangePw treats a non-empty result list from
						// the password service as failure and uses its first entry for both error
						// texts.
						final ChangePwLoginAction action =
								new ChangePwLoginAction(dialog, userName,
										DomainUtil.convert(JRisPlatform.getPlatform().getUserCredentials().getDomain()),
										(LoginException) cause) {
									@Override
									protected void innerChangePw(char[] oldPw, char[] newPw) throws Exception {
										final IPasswordService service = (IPasswordService) JRisPlatform.getPlatform()
												.getService(IPasswordService.class);
										final List<String> result =
												service.changePassword(this.userName, oldPw, newPw);

										if (!result.isEmpty()) {
											throw new ChangePasswordFailedException(
													new ErrorResponse(result.get(0), result.get(0)));
										}
									}
								};
						// The change-password flow is started directly, with no event.
						action.actionPerformed(null);

					} else {

						// A locked account keeps the button disabled, so the user cannot try again
						// from this dialog.
						if (cause instanceof AccountLockedException) {
							disable();
						}

						// The "<html>" prefix makes the label render the text as HTML. abbreviate
						// caps the whole string, prefix included, at 400 characters, ending it
						// with "..." when cut.
						String message = "<html>" + cause.getMessage(); //$NON-NLS-1$
						message = StringUtils.abbreviate(message, 400);
						panel.setLoginFailed(message);
					}
					// Reached after the expired and generic branches, so the panel fits whatever
					// message is now shown.
					panel.adjustSize(panel.getMessageHeight());
				}
			}
		}.execute();
	}
}
