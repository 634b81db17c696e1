/*
 * Static factory for banner labels that use a new NewPatientBannerRendererFactory, register the
 * updater and allow null content, optionally tied to a source window number.
 */
package com.renvorio.ris.client.lta.patientbanner.ui;

import com.renvorio.hap.cyclelist.ui.PatientLabel;
import com.renvorio.ris.client.lta.patientbanner.renderer.NewPatientBannerRendererFactory;

public class PatientLabelFactory {

    private PatientLabelFactory() {
    }

    public static PatientLabel build() {
        return new PatientBannerLabel(new NewPatientBannerRendererFactory(), true, true);
    }

    public static PatientLabel build(final int sourceWindowNumber) {
        PatientBannerLabel patientLabel = new PatientBannerLabel(new NewPatientBannerRendererFactory(), true, true,
                sourceWindowNumber);
        return patientLabel;
    }

}
