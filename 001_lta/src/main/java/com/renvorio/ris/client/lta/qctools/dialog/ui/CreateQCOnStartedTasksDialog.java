/*
 * A modal, resizable dialog that shows a bold message with an icon, a details panel for the given
 * requested procedures and a follow-up message, then offers either one close button or a yes/no
 * pair. Each button hides and disposes the dialog and records its option, which the caller reads
 * through getChosenOption once the modal dialog has returned. Its button and title texts come from
 * the parent package's Messages class, not from the one in this package.
 */
package com.renvorio.ris.client.lta.qctools.dialog.ui;

import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.hap.workspace.view.ResizableDialog;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetailsPanel;
import com.renvorio.ris.client.platform.core.JRisPlatform;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class CreateQCOnStartedTasksDialog extends ResizableDialog {

	public static enum Option {
		CLOSE, YES, NO
	};

	/**
	 * Starts as CLOSE, and only the three button actions change it, so closing the window any
	 * other way reports CLOSE.
	 */
	private Option chosenOption = Option.CLOSE;

	private final Action close = new AbstractAction(com.renvorio.ris.client.lta.qctools.dialog.Messages.CreateQCOnStartedTasksDialog_Close_Button) {
		@Override
		public void actionPerformed(ActionEvent e) {
			CreateQCOnStartedTasksDialog.this.setVisible(false);
			CreateQCOnStartedTasksDialog.this.dispose();
			chosenOption = Option.CLOSE;
		}
	};

	private final Action yes = new AbstractAction(com.renvorio.ris.client.lta.qctools.dialog.Messages.CreateQCOnStartedTasksDialog_Yes_Button) {
		@Override
		public void actionPerformed(ActionEvent e) {
			CreateQCOnStartedTasksDialog.this.setVisible(false);
			CreateQCOnStartedTasksDialog.this.dispose();
			chosenOption = Option.YES;
		}
	};

	private final Action no = new AbstractAction(com.renvorio.ris.client.lta.qctools.dialog.Messages.CreateQCOnStartedTasksDialog_No_Button) {
		@Override
		public void actionPerformed(ActionEvent e) {
			CreateQCOnStartedTasksDialog.this.setVisible(false);
			CreateQCOnStartedTasksDialog.this.dispose();
			chosenOption = Option.NO;
		}
	};

	/**
	 * useCloseButton picks the error title, error icon and a single close button; false picks the
	 * warning title, warning icon and the yes and no buttons.
	 */
	public CreateQCOnStartedTasksDialog(Collection<RequestedProcedure> requestedProcedures, String message,
			String resumeMessage, boolean useCloseButton) {
		setName("createQCOnStartedTasksWarningDialog"); //$NON-NLS-1$

		Icon icon;
		if (useCloseButton) {
			setTitle(com.renvorio.ris.client.lta.qctools.dialog.Messages.CreateQCOnStartedTasksDialog_ErrorTitle);
			icon = HapOptionPane.MessageType.ERROR_MESSAGE.getIcon();
		} else {
			setTitle(com.renvorio.ris.client.lta.qctools.dialog.Messages.CreateQCOnStartedTasksDialog_WarningTitle);
			icon = HapOptionPane.MessageType.WARNING_MESSAGE.getIcon();
		}

		this.setResizable(true);
		this.setModal(true);

		// The message is wrapped in HTML bold tags as given, so any markup it contains is rendered
		// too.
		add(new JLabel("<html><b>" + message + "</b></html>", icon, SwingConstants.LEFT), false); //$NON-NLS-1$ //$NON-NLS-2$
		add(new SelectedRequestedProcedureDetailsPanel(requestedProcedures), false);
		add(new JLabel(resumeMessage), false);

		if (useCloseButton) {
			add(close);
		} else {
			add(yes);
			add(no);
		}

		// Packing comes after every label and button is added so the computed size covers them,
		// and the dialog is then placed relative to the platform parent frame's bounds.
		initialize();
		this.pack();
		this.setLocationRelativeTo(JRisPlatform.getPlatform().getParentFrame().getBounds());
	}

	/**
	 * Meaningful only after the modal dialog has closed; before that it is still CLOSE.
	 */
	public Option getChosenOption() {
		return chosenOption;
	}

}
