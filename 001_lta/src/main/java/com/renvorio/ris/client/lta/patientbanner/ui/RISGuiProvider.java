/*
 * Builds Swing widgets by name for the shared GUI provider contract. "CycleListPanel" yields the
 * cycle-list toolbar built for IA, "PatientLabel" yields a patient label (bound to a window number
 * when a parameter map is given), and any other name yields null.
 */
package com.renvorio.ris.client.lta.patientbanner.ui;

import com.renvorio.hap.cyclelist.ui.CycleListToolBarFactory;
import com.renvorio.pacs.sharedgui.ISharedGUIProvider;

import java.util.Map;

import javax.swing.JComponent;

public class RISGuiProvider implements ISharedGUIProvider {

    @Override
    public JComponent createWidgetInstance(String name, Map<String, Object> params) {
        if ("CycleListPanel".equals(name)) {
            return createCycleListController();
        }
        else if ("PatientLabel".equals(name)) {
            return createPatientLabel(getWindowSourceNumber(params));
        }
        return null;
    }

    @Override
    public JComponent createWidgetInstance(String name) {
        if ("CycleListPanel".equals(name)) {
            return createCycleListController();
        }
        else if ("PatientLabel".equals(name)) {
            return createPatientLabel();
        }
        return null;
    }


    private JComponent createPatientLabel(int sourceWindowNumber) {
         return PatientLabelFactory.build(sourceWindowNumber);
    }
    
    private JComponent createPatientLabel() {
        return PatientLabelFactory.build();
    }

    private JComponent createCycleListController() {
    	return new CycleListToolBarFactory().buildForIA();
    }

    /**
     * Reads "FrameNumber" from params as a String and parses it. An absent or non-numeric value
     * gives -1: "3" gives 3, while "x" or no entry gives -1.
     */
    private int getWindowSourceNumber(Map<String, Object> params) {
        String frameNumber = (String)params.get("FrameNumber");
        if(frameNumber == null) return -1;
        else {
            try {
                return Integer.parseInt(frameNumber);
            }
            catch (NumberFormatException e) {
                return -1;
            }
        }
    }    
}
