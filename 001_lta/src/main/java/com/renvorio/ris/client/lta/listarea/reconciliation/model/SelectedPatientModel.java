/*
 * Bean holding one selected patient and an enabled flag. Each setter stores the new value and then
 * fires a property change named "selectedPatient" or "enabled", carrying the previous and the new
 * value.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.model;

import com.renvorio.ris.client.domainmodel.person.Patient;

import org.jdesktop.beans.AbstractBean;

public class SelectedPatientModel extends AbstractBean {

    private Patient selectedPatient;
    
    private boolean enabled;

    public Patient getSelectedPatient() {
        return selectedPatient;
    }

    public void setSelectedPatient(Patient selectedPatient) {
        Patient selectedPatient1 = this.selectedPatient;
        this.selectedPatient = selectedPatient;
        this.firePropertyChange("selectedPatient", selectedPatient1, selectedPatient);
    }

    public boolean isEnabled() {
        return enabled;
    }

  public void setEnabled(boolean enabled) {
        Boolean b = this.enabled;
        this.enabled = enabled;
        this.firePropertyChange("enabled", b, enabled);
    }
}
