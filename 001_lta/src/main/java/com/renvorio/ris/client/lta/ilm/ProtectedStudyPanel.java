/*
 * Lays out the protected-study view: a checkbox on top, and under it a read-only, line-wrapped
 * text area for the reason. An empty panel on the left acts as a spacer. ProtectedStudy owns the
 * state shown here and reaches the two controls through their getters. The checkbox text comes
 * from a separate ResourceBundle, not from the NLS Messages class.
 */
package com.renvorio.ris.client.lta.ilm;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * View to present the protected status of a study.
 */
public class ProtectedStudyPanel extends javax.swing.JPanel {
    /**
     * Create a new ProtectedStudyPanel object and initialize its components.
     */
    public ProtectedStudyPanel() {
        initComponents();
    }

    public JCheckBox getProtectedCheckBox() {
        return this.protectedCheckBox;
    }

    public JTextArea getReasonTextArea() {
        return this.reasonTextArea;
    }
    

    /**
     * Empty panel with no layout, placed on the west side as a spacer.
     */
    private javax.swing.JPanel hSpacer1;

    private javax.swing.JTextArea reasonTextArea;

    private javax.swing.JCheckBox protectedCheckBox;

    /**
     * The checkbox goes north, the reason fills the centre and the spacer sits west, with 5-pixel
     * gaps between regions.
     */
    private void initComponents() {

        this.hSpacer1 = new javax.swing.JPanel(null);
        this.reasonTextArea = new javax.swing.JTextArea();
        this.protectedCheckBox = new javax.swing.JCheckBox();


        setName("this"); // NOI18N
        setLayout(new BorderLayout(5, 5));

        this.hSpacer1.setName("hSpacer1"); // NOI18N

        add(this.hSpacer1, BorderLayout.WEST);

        this.reasonTextArea.setLineWrap(true);
        // Only update writes the reason; the user cannot edit it.
        this.reasonTextArea.setEditable(false);
        this.reasonTextArea.setName("reasonTextArea"); // NOI18N

        add(this.reasonTextArea, BorderLayout.CENTER);

        this.protectedCheckBox.setName("protectedCheckBox"); // NOI18N

        add(this.protectedCheckBox, BorderLayout.NORTH);

        initComponentsI18n();

    }

    private void initComponentsI18n() {
        // ResourceBundle.getBundle throws MissingResourceException if the bundle or the key is
        // absent, so construction would fail.
        ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.ilm.messagesjfd");
        this.protectedCheckBox.setText(bundle.getString("ProtectedStudyPanel.protectedCheckBox.text"));
    }

}
