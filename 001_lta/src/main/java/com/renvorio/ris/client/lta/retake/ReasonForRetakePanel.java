/*
 * Shows a label and a combo box of retake reasons side by side in a GridBagLayout. The constructor
 * lays them out and then starts a ReasonForRetakeWorker, which fills the combo box later on the
 * event thread. getReasonForRetake reads whatever is selected at the moment it is called.
 */
package com.renvorio.ris.client.lta.retake;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ReasonForRetakePanel extends JPanel {

    private final JLabel reasonForRetakeLabel = new JLabel();

    private final JComboBox<String> reasonForRetakeComboBox = new JComboBox<>();

    /**
     * One constraints object is shared by both add calls; GridBagLayout copies constraints when a
     * component is added, so changing it afterwards leaves the label's placement alone.
     */
    private final GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);;

    public ReasonForRetakePanel() {
        initComponents();
        initModel();
    }

    private void initComponents() {

        setLayout(new GridBagLayout());

        reasonForRetakeLabel.setText(Messages.ReasonForRetakePanel_reasonForRetake_text);
        reasonForRetakeLabel.setName("reasonForRetakeLabel");

        add(reasonForRetakeLabel,constraints);

        // Moves to column 1 and lets the combo box take all extra width, 10 pixels to the right of
        // the label.
        constraints.weightx = 1.0;
        constraints.insets.left = 10;
        constraints.gridx++;

        reasonForRetakeComboBox.setName("reasonForRetakeComboBox");

        add(reasonForRetakeComboBox, constraints);

    }

    private void initModel() {
        new ReasonForRetakeWorker(reasonForRetakeComboBox).execute();
    }

    /**
     * Returns null while the reasons are still loading; after loading, the model's leading empty
     * entry is selected by default, so "" means that no reason was picked.
     */
    public String getReasonForRetake() {
        return reasonForRetakeComboBox.getSelectedItem() == null ? null
                : ((String) reasonForRetakeComboBox.getSelectedItem());
    }
}
