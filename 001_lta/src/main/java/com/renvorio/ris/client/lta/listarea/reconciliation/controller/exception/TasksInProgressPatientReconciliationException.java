/*
 * Unchecked exception whose constructors all delegate to RuntimeException and which can also carry
 * a list of patient primary keys, attached after construction.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.controller.exception;

import java.util.List;

public class TasksInProgressPatientReconciliationException extends RuntimeException {

    /**
     * Null until the setter runs; the setter keeps the caller's list reference itself, so later
     * changes the caller makes to that list show through the getter.
     */
    private List<Long> patientsPrimaryKey;

    public TasksInProgressPatientReconciliationException() {
        super();
    }

    public TasksInProgressPatientReconciliationException(String message) {
        super(message);
    }

    public TasksInProgressPatientReconciliationException(Throwable cause) {
        super(cause);
    }

    public TasksInProgressPatientReconciliationException(String message, Throwable cause) {
        super(message, cause);
    }

    public TasksInProgressPatientReconciliationException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public List<Long> getPatientsPrimaryKey() {
        return patientsPrimaryKey;
    }

    public void setPatientsPrimaryKey(List<Long> patientsPrimaryKey) {
        this.patientsPrimaryKey = patientsPrimaryKey;
    }
}
