/*
 * Extends the preset-1 banner so the display-name element becomes a single large-font label,
 * masked as five asterisks when needAnonymize() is true. getBuilderByElement intercepts only
 * DISPLAY_NAME and passes every other field up to preset 1, which keeps its deceased date-of-birth
 * handling.
 */
package com.renvorio.ris.client.lta.patientbanner.renderer;

import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.hap.systemsettings.core.DateTimeFormatter;
import com.renvorio.hap.systemsettings.core.PatientIdFormatter;
import com.renvorio.hap.systemsettings.core.displayname.PatientBannerPattern;
import com.renvorio.hap.ui.swing.GUIDefaults;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

public class Preset2PatientBannerRenderer extends Preset1PatientBannerRenderer {

    public Preset2PatientBannerRenderer(CycleListData data, PatientBannerPattern pattern,
                                        DateTimeFormatter dateFormatter, PatientIdFormatter patientIdFormatter) {
        super(data, pattern, dateFormatter, patientIdFormatter);
    }

    @Override
    protected ILabelRendererBuilder getBuilderByElement(PatientBannerPattern.Element element) {
        switch (element.getField()) {
        case DISPLAY_NAME:
            return new DisplayNameLabelRendererBuilder();
        default:
            return super.getBuilderByElement(element);
        }
    }

    protected class DisplayNameLabelRendererBuilder implements ILabelRendererBuilder {

        @Override
        public List<ILabelRenderer> build() {
            String fieldValue = data.getPatientName();
            // A null or empty name yields no renderers, so the name is left out rather than shown
            // blank.
            if (fieldValue == null || fieldValue.length() == 0) {
                return new ArrayList<PatientBannerRenderer.ILabelRenderer>();
            }
            boolean needAnonymize = needAnonymize();
            // The masked text is a fixed five asterisks and does not depend on the length of the
            // real name.
            String text = (needAnonymize) ? "*****" : fieldValue;

            ILabelRenderer pr = new LargeTextLabelRenderer(text);
            return Arrays.asList(pr);
        }
    }

    protected class LargeTextLabelRenderer extends TextLabelRenderer {

        public LargeTextLabelRenderer() {
            super();
        }

        public LargeTextLabelRenderer(String value) {
            super(value);
        }

        @Override
        public void fill(JLabel l) {
            super.fill(l);
            l.setFont(new Font(GUIDefaults.DEFAULT_FONT_FAMILY, Font.PLAIN,
                    GUIDefaults.DEFAULT_LARGE_FONT_SIZE.intValue()));

        }
    }
}
