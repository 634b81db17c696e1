/*
 * Draws each PatientSexIcon in the filter combo box as its plain icon, with its localized label as
 * the tooltip.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.patient;

import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.genericsearch.inlinefilter.view.combo.support.InlineFilterDefaultListCellRenderer;

public class PatientSexListCellRenderer extends InlineFilterDefaultListCellRenderer {

    @Override
    protected void setNonNullValue(Object value) {
        // Values of any other type get no icon from this method.
        if (value instanceof PatientSexIcon) {
            String iconName = ((PatientSexIcon) value).getIconNamePlain();
            setIcon(HapUIDefaults.getInstance().getIcon(iconName));
        }
    }

    @Override
    public String getTooltip(Object value) {
        // Anything that is not a PatientSexIcon has no tooltip.
        if (value instanceof PatientSexIcon) {
            return ((PatientSexIcon) value).getCode();
        }
        return null;
    }

}
