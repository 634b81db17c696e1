package com.renvorio.ris.client.lta.workstation.print;

/**
 * The callback passes no details, so implementations must read the current values themselves after
 * a change.
 */
public interface PrintPanelChangeListener {
    /**
     * call the method when the value is changed
     */
    public void valueChanged();
}
