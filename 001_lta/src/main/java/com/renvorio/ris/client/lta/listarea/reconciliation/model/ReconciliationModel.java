/*
 * Holds the patients being reconciled, a cursor into them, a mode and an in-progress flag, and
 * publishes bean property changes for each. setPatients resets the cursor, and next, previous and
 * removePatient move it. Each of these fires "current" with the patient at the new position.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.model;

import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.lta.listarea.reconciliation.Mode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jdesktop.beans.AbstractBean;

public class ReconciliationModel extends AbstractBean {
    
    /**
     * Owned here: getPatients hands out a copy, so changes must go through setPatients or
     * removePatient.
     */
    protected List<Patient> patients = new ArrayList<Patient>();
    /**
     * Index of the current patient; it becomes -1 once the last patient is removed.
     */
    protected int current;
    protected Mode mode;
    protected boolean reconciliationInProgress = false;
    
    public List<Patient> getPatients() {
        return new ArrayList<>(patients);
    }
    
    /**
     * The new patients start at the first one. The old value is null so both events always fire.
     */
    public void setPatients(Collection<Patient> patients) {
        this.patients.clear();
        this.patients.addAll(patients);
        this.current = 0;
        this.firePropertyChange("patients", null, this.patients);
        this.firePropertyChange("current", null, getCurrent());
    }
    
    public boolean isReconciliationInProgress() {
        return reconciliationInProgress;
    }

    public void setReconciliationInProgress(boolean reconciliationInProgress) {
        Boolean b = this.reconciliationInProgress;
        this.reconciliationInProgress = reconciliationInProgress;
        this.firePropertyChange("reconciliationInProgress", b, reconciliationInProgress);
    }

    public boolean contains(Patient patient) {
        if (patient != null) {
            for (Patient p : patients) {
                // Matching goes through the patient's object reference, not list equality.
                if (patient.getObjectReference().refersTo(p)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public Patient getCurrent() {
        if (!patients.isEmpty()) {
            return patients.get(current);
        }
        else {
            return null;
        }
    }
    
    public void removePatient(Patient p) {
        Patient previous = getCurrent();
        // The index is read before removal so the cursor can stay on the same patient. With [A, B,
        // C] and current 2, removing A moves current to 1 (still C), removing C moves it to 1 (now
        // B), and removing the only patient leaves -1 and fires null.
        int index = patients.indexOf(p);
        boolean result = patients.remove(p);
        if (result) {
            if (index < current) {
                current--;
            }
            if (current >= patients.size()) {
                current = patients.size() - 1;
            }
            this.firePropertyChange("current", previous, current >= 0 ? patients.get(current) : null);
        } 
    }
    public Patient next() {
        Patient previous = getCurrent();
        Patient patient = null;
        // At the last patient the index stays put, and the event still fires with that same
        // patient.
        if (current < patients.size()-1) {
            current++;
        }
        this.firePropertyChange("current", previous, patient = patients.get(current));
        return patient;
    }
    
    public Patient previous() {
        Patient previous = getCurrent();
        Patient patient = null;
        if (current > 0) {
            current--;
        }
        this.firePropertyChange("current", previous, patient = patients.get(current));
        return patient;
    }
    
    public int size() {
        return patients.size();
    }
    
    public int getIndex() {
        return current;
        
    }
    
    public boolean hasNext() {
        return current < patients.size()-1;
    }
    
    public boolean hasPrevious() {
        return current > 0;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        Mode mode1 = this.mode;
        this.mode = mode;
        this.firePropertyChange("mode", mode1, mode);
    }

}
