/*
 * Unchecked exception that only carries an optional message and cause; every constructor passes
 * its arguments unchanged to RuntimeException.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.controller.exception;

public class AlreadyReconciledPatientException extends RuntimeException {
    public AlreadyReconciledPatientException() {
        super();
    }

    public AlreadyReconciledPatientException(String message) {
        super(message);
    }

    public AlreadyReconciledPatientException(Throwable cause) {
        super(cause);
    }

    public AlreadyReconciledPatientException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Lets the thrower switch off suppression and stack-trace capture.
     */
    public AlreadyReconciledPatientException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
