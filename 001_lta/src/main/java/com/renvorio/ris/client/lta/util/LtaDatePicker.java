/*
 * Extends the RIS date picker with two switches. One keeps the tooltip when highlighting is
 * removed while the local calendar is shown. The other can turn off the mandatory-status refresh,
 * which otherwise runs after every date change.
 */
package com.renvorio.ris.client.lta.util;

import com.renvorio.hap.ui.swing.GUIDefaults;

import java.util.Date;

/**
 * Date picker for LTA.
 *
 */
public class LtaDatePicker extends RisDatePicker {
    private boolean showLocalCalendar = false;

    // When false, the mandatory status is not refreshed.
    private boolean refreshMandatory = true;

    @Override
    public void setSelectedDate(final Date date) {
        super.setSelectedDate(date);
        // Goes through this class's override, so the refresh is skipped while refreshMandatory is
        // false.
        this.refrehMandatoryStatus();
    }

    @Override
    public void setHighlight(boolean isHightlight) {
        // Highlighting only changes the background; removing it restores the default background
        // and may also clear the tooltip.
        if(isHightlight) {
            setBackground(GUIDefaults.DEFAULT_CONTRAST_COLOR_3.toJavaColor());
        } else {
            setBackground(GUIDefaults.DEFAULT_TEXTCOMPONENT_BACKGROUND.toJavaColor());

            // keep the tooltip while the local calendar is shown
            if(!showLocalCalendar) {
                setToolTipText(null);
            }
        }
    }

    public void setShowLocalCalendar(boolean showLocalCalendar) {
        this.showLocalCalendar = showLocalCalendar;
    }

    public void setRefreshMandatory(boolean refreshMandatory) {
        this.refreshMandatory = refreshMandatory;
    }

    @Override
    public void refrehMandatoryStatus() {
        // Gates every mandatory-status refresh, including those triggered by setSelectedDate.
        if (this.refreshMandatory) {
            super.refrehMandatoryStatus();
        }
    }
}
