/*
 * Builds the preset-3 banner on top of preset 2. For a deceased patient buildLabelRenderers
 * ignores the pattern and emits a fixed sequence: the large display name, then the born/died
 * panel, then a panel holding gender, first identity code and age. For a living patient the base
 * pattern-driven path is used. On that path date of birth and sex each become a gray caption
 * followed by a plain value, and the display name is still handled by preset 2.
 * CompositeLabelRendererBuilder concatenates its builders' lists in argument order.
 */
package com.renvorio.ris.client.lta.patientbanner.renderer;

import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.hap.cyclelist.ui.Messages;
import com.renvorio.hap.systemsettings.core.DateTimeFormatter;
import com.renvorio.hap.systemsettings.core.PatientIdFormatter;
import com.renvorio.hap.systemsettings.core.displayname.PatientBannerPattern;
import com.renvorio.ris.client.lta.patientbanner.ui.PatientBannerPreset3OthersPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class Preset3PatientBannerRenderer extends Preset2PatientBannerRenderer {

    public Preset3PatientBannerRenderer(CycleListData data, PatientBannerPattern pattern,
                                        DateTimeFormatter dateFormatter, PatientIdFormatter patientIdFormatter) {
        super(data, pattern, dateFormatter, patientIdFormatter);
    }

    @Override
    protected List<ILabelRenderer> buildLabelRenderers() {
        // The deceased layout is made of only these three builders, so no other pattern element is
        // shown for a deceased patient.
        if (data.isDeceased()) {
            ILabelRendererBuilder displayNameBuilder = new DisplayNameLabelRendererBuilder();
            ILabelRendererBuilder bornDiedBuilder = new BornDiedLabelRendererBuilder();
            ILabelRendererBuilder othersBuilder = new OthersLabelRendererBuilder();

            // The order is name, born/died panel, then others. Any builder may add nothing, for
            // example the born/died builder when either date is null, so the list can hold fewer
            // than three renderers.
            List<ILabelRenderer> rtnValue = new CompositeLabelRendererBuilder(displayNameBuilder, bornDiedBuilder,
                    othersBuilder).build();
            return rtnValue;
        }

        return super.buildLabelRenderers();
    }

    @Override
    protected ILabelRendererBuilder getBuilderByElement(PatientBannerPattern.Element element) {
        // Date of birth maps to BornLabelRendererBuilder whether or not the patient is deceased,
        // overriding preset 1's deceased branch for this field.
        switch (element.getField()) {
        case PATIENT_DATE_OF_BIRTH:
            return new BornLabelRendererBuilder();
        case PATIENT_SEX:
            return new GenderLabelRendererBuilder();
        default:
            return super.getBuilderByElement(element);
        }
    }

    protected class GenderLabelRendererBuilder implements ILabelRendererBuilder {

        @Override
        public List<ILabelRenderer> build() {
            final String gender = data.getGender();
            if (gender == null || gender.length() == 0) {
                return new ArrayList<PatientBannerRenderer.ILabelRenderer>();
            }
            final ILabelRenderer br = new GrayTextLabelRenderer(Messages.PatientBannerRenderer_Gender);
            final ILabelRenderer dr = new TextLabelRenderer(gender);
            // Returns two separate renderers: the gray caption, then the raw gender string.
            return Arrays.asList(br, dr);
        }

    }

    protected class BornLabelRendererBuilder implements ILabelRendererBuilder {

        @Override
        public List<ILabelRenderer> build() {
            final Date dob = data.getDateOfBirth();
            if (dob == null) {
                return new ArrayList<PatientBannerRenderer.ILabelRenderer>();
            }

            final ILabelRenderer br = new GrayTextLabelRenderer(Messages.PatientBannerRenderer_Born);
            // Only the birth date is shown, formatted with the shared dateFormatter.
            final ILabelRenderer dr = new TextLabelRenderer(dateFormatter.formatDate(dob));
            return Arrays.asList(br, dr);
        }

    }

    protected class OthersComponentRenderer implements ILabelRenderer {
        /**
         * Resolved once in the constructor. It stays null when there are no identity codes, so the
         * panel's id field then gets null text.
         */
        private String patientId;

        public OthersComponentRenderer() {
            List<String> ids = data.getIdentityCodes();
            if (!ids.isEmpty()) {
                // Only the first identity code is used. When data.isNeedAnonymize() is true it is
                // replaced by five asterisks; otherwise it is passed through patientIdFormatter.
                patientId = (data.isNeedAnonymize()) ? "*****" : patientIdFormatter.format(ids
                        .get(0));

            }
        }

        @Override
        public void fill(JLabel label) {
        }

        @Override
        public JComponent getComponent() {
            PatientBannerPreset3OthersPanel component = new PatientBannerPreset3OthersPanel();
            // Gender and age are read from data on each call, while the id is the value captured
            // at construction.
            component.setFieldValues(data.getGender(), patientId, data.getAge());
            return component;
        }

        @Override
        public Object getValue() {
            return Arrays.asList(data.getGender(), patientId, data.getAge());
        }

    }

    protected class OthersLabelRendererBuilder implements ILabelRendererBuilder {

        @Override
        public List<ILabelRenderer> build() {
            ILabelRenderer r = new OthersComponentRenderer();
            return Arrays.asList(r);
        }
    }

    protected class CompositeLabelRendererBuilder implements ILabelRendererBuilder {
        private ILabelRendererBuilder[] builders;

        protected CompositeLabelRendererBuilder(ILabelRendererBuilder... builders) {
            this.builders = builders;
        }

        @Override
        public List<ILabelRenderer> build() {
            List<ILabelRenderer> result = new ArrayList<ILabelRenderer>();
            // Each builder runs once, in order, and its whole list is appended, so empty lists
            // simply drop out.
            for (ILabelRendererBuilder builder : builders) {
                List<ILabelRenderer> list = builder.build();
                result.addAll(list);
            }
            return result;
        }
    }

}
