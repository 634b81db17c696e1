/*
 * Shows one failure dialog for the per-procedure exceptions from a QC action and reports whether
 * the user confirmed it. A null or empty map shows nothing and returns true. The dialog's severity
 * comes from the exceptions: if every exception is an ILocalizableException, the lowest error
 * level decides the message type. Otherwise the error type is used.
 */
package com.renvorio.ris.client.lta.qctools.dialog;

import com.renvorio.hap.localization.exception.ILocalizableException;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.qctools.dialog.ui.QCFailedDialog;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.lta.util.ResultFailedDialog;

import java.util.Map;

public class QCFailedExceptionHandler {
    /**
     * The return value is the dialog's confirmation, with canContinue and state passed through to
     * the dialog.
     */
    public static boolean handleExceptions(Map<RequestedProcedure, Exception> exceptions, boolean canContinue, AbstractQCExecutor.QCAction qcAction, ResultFailedDialog.ActionState state) {
        if (exceptions != null && !exceptions.isEmpty()) {
            HapOptionPane.MessageType messageType = HapOptionPane.MessageType.ERROR_MESSAGE;
            if (exceptions.values().stream().allMatch(exc -> {
                return exc instanceof ILocalizableException;
            })) {
                // Starts at 10, so any lower level replaces it. For example, levels 2 and 1 give
                // 1, which shows a warning; levels 0 and 2 give 0, which shows information.
                int minErrorLevel = 10;
                for (Exception exc : exceptions.values()) {
                    ILocalizableException exception = (ILocalizableException)exc;
                    minErrorLevel = Math.min(minErrorLevel, exception.getErrorLevel());
                }
                messageType = getMessageTypeFromErrorLevel(minErrorLevel);
            }
            ResultFailedDialog qcDialog = new QCFailedDialog(exceptions, canContinue, qcAction, state, messageType);
            qcDialog.popup();
            return qcDialog.isConfirmed();
        } else {
            return true;
        }

    }

    /**
     * Level 0 maps to information and 1 to warning; every other value, including negatives and the
     * starting 10, maps to error.
     */
    private static HapOptionPane.MessageType getMessageTypeFromErrorLevel(int errorLevel) {
        HapOptionPane.MessageType messageType;
        switch (errorLevel) {
            case 0:
                messageType = HapOptionPane.MessageType.INFORMATION_MESSAGE;
                break;
            case 1:
                messageType = HapOptionPane.MessageType.WARNING_MESSAGE;
                break;
            default:
                messageType = HapOptionPane.MessageType.ERROR_MESSAGE;
        }
        return messageType;
    }
}
