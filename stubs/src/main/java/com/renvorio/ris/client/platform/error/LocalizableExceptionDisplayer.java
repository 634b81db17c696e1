/*
 * Stand-in for the host platform's error displayer base: shows a failure in a modal option pane over the desktop,
 * built from the message type, main message (HTML; its links go to the listeners registered on the pane), content,
 * icon and buttons that subclasses give.
 */
package com.renvorio.ris.client.platform.error;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.platform.core.JRisPlatform;

public abstract class LocalizableExceptionDisplayer implements IErrorDisplayer {

	protected HapOptionPaneWrapper pane;

	private Throwable exception;

	@Override
	public void showException(Throwable exception) {
		this.exception = exception;
		Runnable show = () -> {
			pane = new HapOptionPaneWrapper(JRisPlatform.getPlatform().getParentFrame());
			showDialog();
		};
		if (SwingUtilities.isEventDispatchThread()) {
			show.run();
		} else {
			SwingUtilities.invokeLater(show);
		}
	}

	/** Builds the pane's model from the failure and shows it. */
	protected void showDialog() {
		pane.getModel().setMessageType(getMessageType(exception));
		pane.getModel().setTitle(getMessageType(exception).getTitle());
		pane.getModel().setMainInstruction(pane.createLinkText(getMainMessage(exception)));
		pane.getModel().setContent(getContent(exception));
		pane.getModel().setContentIcon(getContentIcon(exception));
		pane.getModel().setActions(createActions(exception));
		pane.popup();
	}

	protected HapOptionPane.MessageType getMessageType(Throwable exception) {
		return HapOptionPane.MessageType.ERROR_MESSAGE;
	}

	protected String getMainMessage(Throwable exception) {
		return exception.getLocalizedMessage() != null ? exception.getLocalizedMessage() : exception.getClass().getSimpleName();
	}

	protected String getContent(Throwable exception) {
		return null;
	}

	protected Icon getContentIcon(Throwable exception) {
		return null;
	}

	/** One button that closes the pane. */
	protected List<Action> createActions(Throwable exception) {
		List<Action> actions = new ArrayList<>();
		actions.add(pane.closeAction);
		return actions;
	}
}
