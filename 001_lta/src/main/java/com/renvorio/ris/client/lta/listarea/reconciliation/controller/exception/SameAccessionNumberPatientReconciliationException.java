/*
 * Unchecked exception whose constructors all delegate to RuntimeException and which can also hold
 * an accession number string, attached after construction through its setter.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.controller.exception;

public class SameAccessionNumberPatientReconciliationException extends RuntimeException {
    /**
     * Stays null unless setAccessionNumber is called, because no constructor takes it, so a
     * thrower must set it before throwing if handlers read it.
     */
    private String accessionNumber;

    public SameAccessionNumberPatientReconciliationException() {
        super();
    }

    public SameAccessionNumberPatientReconciliationException(String message) {
        super(message);
    }

    public SameAccessionNumberPatientReconciliationException(Throwable cause) {
        super(cause);
    }

    public SameAccessionNumberPatientReconciliationException(String message, Throwable cause) {
        super(message, cause);
    }

    public SameAccessionNumberPatientReconciliationException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public String getAccessionNumber() {
        return accessionNumber;
    }

    public void setAccessionNumber(String accessionNumber) {
        this.accessionNumber = accessionNumber;
    }
}
