/*
 * Maps each selection Label to its localized display text from Messages. Lookup is a linear scan
 * over the constants, and a null or unmatched label resolves to UNKNOWN, whose text is the plain
 * string "Unknown". ToolbarModelFactory uses it both to set label text and to check that toolbar
 * labels are localized.
 */
package com.renvorio.ris.client.lta.listarea.controller.actionsmodel;

import com.renvorio.ris.client.genericsearch.integration.table.selection.Label;
import com.renvorio.ris.client.lta.listarea.controller.Messages;

public enum ToolbarLabelText {
    UNKNOWN(null, "Unknown"),
    MORE_MENU(Label.MORE, Messages.ListAreaSelectionAdapterFactory_More_Menu),
    ORDER_MENU(Label.ORDER, Messages.ListAreaSelectionAdapterFactory_Order_Menu),
    ORDER_REVIEW_MENU(Label.ORDER_REVIEW, Messages.ListAreaSelectionAdapterFactory_OrderReview_Menu),
    ACQUISITION(Label.ACQUISITION, Messages.ListAreaSelectionAdapterFactory_Acquisition_Label),
    PREPARATION(Label.PREPARATION, Messages.ListAreaSelectionAdapterFactory_Preparation_Label),
    FOLLOW_UP(Label.FOLLOW_UP, Messages.ListAreaSelectionAdapterFactory_Follow_up_Label),
    RETAKE(Label.RETAKE, Messages.ListAreaSelectionAdapterFactory_Retake);

    private final Label label;
    private final String text;

    ToolbarLabelText(Label label, String text) {
        this.label = label;
        this.text = text;        
    }

    /**
     * The comparison calls label.equals on the argument, so UNKNOWN's null label never matches,
     * and a null argument skips the scan.
     */
    public static ToolbarLabelText findByLabel(Label label) {
        if (label != null) {
            for (ToolbarLabelText itm : ToolbarLabelText.values()) {
                if (label.equals(itm.label)) {
                    return itm;
                }
            }
        }
        return UNKNOWN;
    }

    public static String findTextByLabel(Label label) {
        return findByLabel(label).text;
    }
}
