/*
 * Unchecked exception that forwards every constructor to RuntimeException and adds a mutable order
 * filler number for handlers to read.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.controller.exception;

public class SameOrderFillerNumberPatientReconciliationException extends RuntimeException {
    /**
     * Null until setOrderFillerNumber runs, since none of the constructors accepts it; the getter
     * returns whatever was last set, including null.
     */
    private String orderFillerNumber;

    public SameOrderFillerNumberPatientReconciliationException() {
        super();
    }

    public SameOrderFillerNumberPatientReconciliationException(String message) {
        super(message);
    }

    public SameOrderFillerNumberPatientReconciliationException(Throwable cause) {
        super(cause);
    }

    public SameOrderFillerNumberPatientReconciliationException(String message, Throwable cause) {
        super(message, cause);
    }

    public SameOrderFillerNumberPatientReconciliationException(String message, Throwable cause,
            boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public String getOrderFillerNumber() {
        return orderFillerNumber;
    }

    /**
     * Can be called again after construction; the last value stored wins.
     */
    public void setOrderFillerNumber(String orderFillerNumber) {
        this.orderFillerNumber = orderFillerNumber;
    }

}
