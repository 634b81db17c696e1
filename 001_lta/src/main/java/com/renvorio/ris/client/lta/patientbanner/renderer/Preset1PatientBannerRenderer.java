/*
 * Renders the patient banner like the base renderer, except that for a deceased patient the
 * date-of-birth element becomes one two-row component showing the birth and death dates.
 * getBuilderByElement picks a builder for each pattern element. For that element the builder
 * yields either nothing or a single BornDiedComponentRenderer. That renderer builds its panel from
 * the same data and dateFormatter each time getComponent is called.
 */
package com.renvorio.ris.client.lta.patientbanner.renderer;

import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.hap.systemsettings.core.DateTimeFormatter;
import com.renvorio.hap.systemsettings.core.PatientIdFormatter;
import com.renvorio.hap.systemsettings.core.displayname.PatientBannerPattern;
import com.renvorio.ris.client.lta.patientbanner.ui.PatientBannerPresetBornDiedPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class Preset1PatientBannerRenderer extends PatientBannerRenderer {

    public Preset1PatientBannerRenderer(CycleListData data,
                                        PatientBannerPattern pattern,
                                        DateTimeFormatter dateFormatter,
                                        PatientIdFormatter patientIdFormatter) {
        super(data, pattern, null, dateFormatter, patientIdFormatter);
    }

    @Override
    protected ILabelRendererBuilder getBuilderByElement(PatientBannerPattern.Element element) {
        // For a living patient the date-of-birth case has no return, so it falls through to the
        // default branch and the base builder handles it, as it does every other field.
        switch (element.getField()) {
        case PATIENT_DATE_OF_BIRTH:
            if (data.isDeceased()) {
                return new BornDiedLabelRendererBuilder();
            }
        default:
            return super.getBuilderByElement(element);
        }
    }

    protected class BornDiedLabelRendererBuilder implements ILabelRendererBuilder {

        @Override
        public List<ILabelRenderer> build() {
            Date dob = data.getDateOfBirth();
            Date dod = data.getDateOfDeath();
            // If either date is missing the element contributes no renderers, so a deceased
            // patient lacking either date gets no birth entry at all.
            if (dob == null || dod == null) {
                return new ArrayList<PatientBannerRenderer.ILabelRenderer>();
            }

            ILabelRenderer br = new BornDiedComponentRenderer();
            return Arrays.asList(br);
        }
    }

    protected class BornDiedComponentRenderer implements ILabelRenderer {

        /**
         * Left empty because this renderer supplies a whole component through getComponent instead
         * of filling a text label.
         */
        @Override
        public void fill(JLabel label) {

        }

        @Override
        public JComponent getComponent() {
            // Both dates are formatted on every call into a new panel, so the panel reflects the
            // data as it is at call time.
            String dob = dateFormatter.formatDate(data.getDateOfBirth());
            String dod = dateFormatter.formatDate(data.getDateOfDeath());

            PatientBannerPresetBornDiedPanel panel = new PatientBannerPresetBornDiedPanel();
            panel.setFieldValues(dob, dod);
            return panel;
        }

        @Override
        public Object getValue() {
            // Returns the two raw dates in birth, death order, not the formatted text.
            return Arrays.asList(data.getDateOfBirth(), data.getDateOfDeath());
        }
    }
}
