/*
 * Lays out the assign-to radio button passed in by its owner, next to a hidden sub-panel holding a
 * read-only, word-wrapped text area and an edit button. setHasStickyPanel shows or hides both of
 * those together and records the flag that RetakeAssignmentPanel checks before expanding its
 * editor. setEnabled hides those controls while disabled and touches them only when the flag is
 * set.
 */
package com.renvorio.ris.client.lta.retake.assignment.sticky;

import com.renvorio.ris.client.lta.retake.Messages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Panel with assign to button to be used in retake assignment.
 */
public class AssignToPanel extends JPanel {

    private final JRadioButton assignToButton;
    private JTextArea assignToArea;
    private JButton assignToEditButton;

    private boolean hasStickyPanel = false;

    public AssignToPanel(JRadioButton assignToButton) {
        super(new GridBagLayout());
        this.assignToButton = assignToButton;

        initialize();
    }

    private void initialize() {
        // Reused for every cell: the radio goes in column 0, and the gridx bump and 10-pixel left
        // inset applied before the edit button carry over to the sub-panel, which therefore lands
        // in column 1 of this panel.
        GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.PAGE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

        assignToButton.setName("assignTo");
        assignToButton.setText(Messages.RetakeAssignmentPanel_assignToButton_text);
        add(assignToButton, constraints);

        JPanel stickyAssignmentPanel = new JPanel();
        stickyAssignmentPanel.setLayout(new GridBagLayout());

        assignToArea = new JTextArea();
        assignToArea.setVisible(false);
        assignToArea.setEditable(false);
        assignToArea.setLineWrap(true);
        assignToArea.setWrapStyleWord(true);
        assignToArea.setName("assignTo");
        // The increment and later decrement give only the text area a 1-pixel top inset.
        constraints.insets.top++;
        stickyAssignmentPanel.add(assignToArea, constraints);
        constraints.insets.top--;

        assignToEditButton = new JButton();
        assignToEditButton.setVisible(false);
        assignToEditButton.setName("assignToEditButton");
        assignToEditButton.setText(Messages.RetakeAssignmentPanel_assignToEditButton_text);
        constraints.gridx++;
        constraints.insets.left = 10;
        stickyAssignmentPanel.add(assignToEditButton, constraints);

        add(stickyAssignmentPanel, constraints);
    }

    public JTextArea getAssignToArea() {
        return assignToArea;
    }

    public JButton getAssignToEditButton() {
        return assignToEditButton;
    }

    public boolean isHasStickyPanel() {
        return hasStickyPanel;
    }

    /**
     * Shows or hides the text area and edit button together, so they never appear apart.
     */
    public void setHasStickyPanel(boolean hasStickyPanel) {
        this.hasStickyPanel = hasStickyPanel;
        assignToArea.setVisible(hasStickyPanel);
        assignToEditButton.setVisible(hasStickyPanel);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        assignToButton.setEnabled(enabled);

        // Without a sticky summary the area and button stay hidden and only the radio follows the
        // enabled state; with one, disabling also hides them and enabling shows them again.
        if (hasStickyPanel) {
            assignToArea.setVisible(enabled);
            assignToArea.setEnabled(enabled);
            assignToEditButton.setVisible(enabled);
            assignToEditButton.setEnabled(enabled);

        }
    }

}
