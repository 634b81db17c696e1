/*
 * A failure report dialog for QC actions, built on ResultFailedDialog. The constructor picks a
 * main instruction from the action, the action state and the message type, picks a title from the
 * message type, and passes these along with the per-procedure exceptions to initialize. It
 * overrides log to record each failure with the action name and study UID, and createDetailsPanel
 * to build a QCDeleteFailedPanel for each failed procedure.
 */
package com.renvorio.ris.client.lta.qctools.dialog.ui;

import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.qctools.dialog.ui.details.QCDeleteFailedPanel;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.lta.util.ResultFailedDetailsPanel;
import com.renvorio.ris.client.lta.util.ResultFailedDialog;

import java.util.Map;

import org.apache.log4j.Logger;

public class QCFailedDialog extends ResultFailedDialog {

	private static final Logger logger = Logger.getLogger(QCFailedDialog.class);

	private final String actionString;

	public QCFailedDialog(Map<RequestedProcedure, Exception> exceptions, boolean canContinue, AbstractQCExecutor.QCAction action,
			ActionState state, HapOptionPane.MessageType messageType) {

		super(messageType);

		// Kept so that log can name the action in each error entry.
		actionString = action.toString();

		String mainInstruction;

		// Most actions choose between two texts by whether state is POST; for example START with
		// POST gives QCFailedDialog_3 and any other state gives QCFailedDialog_4.
		// DELETE_ALL_IMAGES with a warning type always uses QCFailedDialog_10, QC_DELETE ignores
		// the state, and any unlisted action gets an empty instruction.
		switch (action) {
		case CREATE:
			mainInstruction = ActionState.POST == state ? Messages.QCFailedDialog_1 : Messages.QCFailedDialog_2;
			break;
		case START:
			mainInstruction = ActionState.POST == state ? Messages.QCFailedDialog_3 : Messages.QCFailedDialog_4;
			break;
		case DELETE_ALL_IMAGES:
			if (messageType == HapOptionPane.MessageType.WARNING_MESSAGE) {
				mainInstruction = Messages.QCFailedDialog_10;
			} else {
				mainInstruction = ActionState.POST == state ? Messages.QCDeleteFailedDialog_0 : Messages.QCFailedDialog_5;
			}
			break;
		case QC_DELETE:
			mainInstruction = Messages.QCDeleteFailedDialog_3;
			break;
		case DELETE_IMAGE:
			mainInstruction = ActionState.POST == state ? Messages.QCDeleteImageFailedDialog_0 : Messages.QCFailedDialog_6;
			break;
		case QC_SEGMENT:
			mainInstruction = ActionState.POST == state ? Messages.QCFailedDialog_7 : Messages.QCFailedDialog_8;
			break;
		default:
			mainInstruction = "";
			break;
		}

		String title = getTitleFromMessageType(messageType);

		initialize("qcFailedDialog", title, mainInstruction, Messages.QCDeleteFailedDialog_2, exceptions, canContinue, //$NON-NLS-1$
				state);
	}

	/**
	 * Warning messages get QCFailedDialog_9; error and every other message type get
	 * QCFailedDialog_0.
	 */
	private String getTitleFromMessageType(HapOptionPane.MessageType messageType) {
		switch (messageType) {
		case WARNING_MESSAGE:
			return Messages.QCFailedDialog_9;
		case ERROR_MESSAGE:
		default:
			return Messages.QCFailedDialog_0;
		}
	}

	@Override
	protected void log(String studyUid, Exception exception) {
		logger.error(actionString + " failed for study " + studyUid, exception); //$NON-NLS-1$
	}

	@Override
	protected ResultFailedDetailsPanel createDetailsPanel(RequestedProcedure requestedProcedure, String exception) {
		return new QCDeleteFailedPanel(requestedProcedure, exception);
	}
}
