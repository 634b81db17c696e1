/*
 * Builds a radio-button chooser for how a retake is assigned: to the current user (only when
 * enabled), automatically, or to chosen assignees edited in a collapsible AssignmentController
 * view. The builder's AssignmentData selects the starting option. When it is neither to-me nor
 * auto, the saved assignees are shown read-only in the AssignToPanel, and list listeners copy them
 * into the controller's assigned list. That sticky state lasts until the user picks another
 * option, clicks assign-to again or presses edit. getAssignment returns the controller's result
 * while assign-to is active and the stored AssignmentData otherwise.
 */
package com.renvorio.ris.client.lta.retake.assignment;

import com.renvorio.ris.client.lta.retake.Messages;
import com.renvorio.ris.client.lta.retake.assignment.sticky.AssignToAssigneesListener;
import com.renvorio.ris.client.lta.retake.assignment.sticky.AssignToAvailableListener;
import com.renvorio.ris.client.lta.retake.assignment.sticky.AssignToPanel;
import com.renvorio.ris.client.workflow.model.tasktype.TaskTypeRepository;
import com.renvorio.ris.client.workflow.ui.assignment.AssignmentController;
import com.renvorio.ris.client.workflow.ui.assignment.AssignmentListModel;
import com.renvorio.ris.common.assignment.AssignmentData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.jdesktop.swingx.JXCollapsiblePane;

/**
 * Panel to represent assignment options for a retake.
 */
public class RetakeAssignmentPanel extends JPanel {

    private JRadioButton assignToMeButton;
    private JRadioButton autoAssignButton;
    private JRadioButton assignToButton;

    private AssignToPanel assignToPanel;

    /**
     * True while getAssignment should read the controller's result instead of the stored
     * assignment; set by toggleAssignToPane and the sticky setup, cleared when the user leaves
     * assign-to.
     */
    private boolean assignToSelected = false;

    private final AssignmentController assignmentController = new AssignmentController();
    private final JXCollapsiblePane assignmentPane = new JXCollapsiblePane();

    private final String name;
    private final String description;
    private final String activityName;
    private final boolean enableAssignToMe;
    /**
     * Starts as the builder's assignment and is replaced by a to-me or auto value when the user
     * picks those options.
     */
    private AssignmentData assignment;

    /**
     * Reachable only through Builder.build; every field is copied before initialize runs because
     * initialize reads them.
     */
    private RetakeAssignmentPanel(Builder builder) {
        super(new GridBagLayout());

        this.name = builder.name;
        this.description = builder.description;
        this.activityName = builder.activityName;
        this.enableAssignToMe = builder.enableAssignToMe;
        this.assignment = builder.assignment;

        initialize();
    }

    private void initialize() {
        setName(name);

        // One column with full horizontal weight, and each row bumps gridy; with a description the
        // label sits in row 0, and without one row 0 stays empty and the first option still lands
        // in row 1.
        GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

        ButtonGroup assignmentOptionGroup = new ButtonGroup();

        if (description != null) {
            JLabel label = new JLabel(description);
            label.setName("assignmentDescription");
            add(label, constraints);
        }

        // Indents every option row by 10 pixels relative to the description label, since the same
        // constraints object is reused for all later rows.
        constraints.insets.left = 10;

        // Without this flag assignToMeButton stays null.
        if (enableAssignToMe) {
            assignToMeButton = new JRadioButton();
            assignToMeButton.setName("assignToMe");
            assignToMeButton.setText(Messages.RetakeAssignmentPanel_assignToMeButton_text);
            constraints.gridy++;
            add(assignToMeButton, constraints);
            assignmentOptionGroup.add(assignToMeButton);
            assignToMeButton.addActionListener(e -> assignToMe());
        }

        autoAssignButton = new JRadioButton();
        autoAssignButton.setName("autoAssign");
        autoAssignButton.setText(Messages.RetakeAssignmentPanel_autoAssignButton_text);
        constraints.gridy++;
        add(autoAssignButton, constraints);
        assignmentOptionGroup.add(autoAssignButton);
        autoAssignButton.addActionListener(e -> autoAssign());

        assignToButton = new JRadioButton();
        // The assign-to radio only expands the editor; toggleAssignToPane(false) also sets
        // assignToSelected and does nothing while the sticky summary is shown.
        assignToButton.addActionListener((evt) -> toggleAssignToPane(false));
        assignmentOptionGroup.add(assignToButton);
        // AssignToPanel names, labels and lays out the radio itself, so only the group membership
        // and listener are set here.
        assignToPanel = new AssignToPanel(assignToButton);
        constraints.gridy++;
        add(assignToPanel, constraints);

        assignmentController.setSingle(false);

        // The editor starts hidden, and the programmatic selection in initializeAssignment fires
        // no action events, so it stays collapsed until the user acts.
        assignmentPane.setCollapsed(true);
        assignmentPane.setAnimated(true);
        assignmentPane.setContentPane(assignmentController.getView());
        constraints.gridy++;
        add(assignmentPane, constraints);

        // Runs before setTaskType, so the sticky listeners are already on the controller's lists
        // when the task type is applied.
        initializeAssignment();
        assignmentController.setTaskType(TaskTypeRepository.fromActivityName(activityName, null));
    }

    /**
     * Picks the starting radio from the saved assignment: to-me first, then auto, and anything
     * else is treated as an explicit assignee list. The builder must supply an assignment, and a
     * to-me assignment needs enableAssignToMe, because assignToMeButton is created only then.
     */
    private void initializeAssignment() {
        if (assignment.isToMe()) {
            assignToMeButton.setSelected(true);
        } else if (assignment.isAutoAssign()) {
            autoAssignButton.setSelected(true);
        } else {
            assignToButton.setSelected(true);
            initializeStickyAssignTo();
        }
    }

    private void initializeStickyAssignTo() {
        // Set directly because setSelected above fires no action event, so toggleAssignToPane
        // never ran.
        assignToSelected = true;
        assignToPanel.setHasStickyPanel(true);

        AssignmentListModel available = assignmentController.getModel().getAvailable();
        AssignmentListModel assigned = assignmentController.getModel().getAssigned();

        // Moves the saved professionals and groups from the available list into the assigned list
        // whenever the available list reports a contents change.
        AssignToAvailableListener assignToAvailableListener = new AssignToAvailableListener(assignment, available, assigned);
        available.addListDataListener(assignToAvailableListener);

        // Keeps the read-only text area in step with the assigned list.
        AssignToAssigneesListener assignToAssigneesListener = new AssignToAssigneesListener(assignToPanel.getAssignToArea());
        assigned.addListDataListener(assignToAssigneesListener);

        // Added after setSelected(true), so it first fires when choosing another option deselects
        // this radio; it then clears assignToSelected, drops the sticky state and removes itself.
        assignToButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                assignToSelected = false;
                removeStickyAssignTo(available, assignToAvailableListener, assigned, assignToAssigneesListener);

                ((JRadioButton) e.getSource()).removeItemListener(this);
            }
        });

        // Clicking the already-selected radio changes no item state, so this action listener
        // covers that case, drops the sticky state and removes itself without touching
        // assignToSelected.
        assignToButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeStickyAssignTo(available, assignToAvailableListener, assigned, assignToAssigneesListener);

                ((JRadioButton) e.getSource()).removeActionListener(this);
            }
        });

        // Edit drops the summary first, so that toggleAssignToPane(false) passes its sticky check,
        // expands the editor and sets assignToSelected to true.
        assignToPanel.getAssignToEditButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeStickyAssignTo(available, assignToAvailableListener, assigned, assignToAssigneesListener);
                toggleAssignToPane(false);

                ((JButton) evt.getSource()).removeActionListener(this);
            }
        });
    }

    /**
     * Hides the summary and detaches both list listeners, so later list changes no longer move
     * saved entries or update the text area.
     */
    private void removeStickyAssignTo(AssignmentListModel available,
            AssignToAvailableListener assignToAvailableListener, AssignmentListModel assigned,
            AssignToAssigneesListener assignToAssigneesListener) {
        assignToPanel.setHasStickyPanel(false);
        available.removeListDataListener(assignToAvailableListener);
        assigned.removeListDataListener(assignToAssigneesListener);
    }

    /**
     * Expands the editor for false and collapses it for true, storing assignToSelected as the
     * opposite; for example, assignToMe passes true, so the pane closes and getAssignment falls
     * back to the stored value. While the sticky summary is visible it returns at once.
     */
    public void toggleAssignToPane(boolean collapsed) {
        if (assignToPanel.isHasStickyPanel()) {
            return;
        }

        assignToSelected = !collapsed;
        assignmentPane.setCollapsed(collapsed);
        assignmentPane.firePropertyChange("collapsed", collapsed, collapsed);
    }

    /**
     * Collapsing first clears assignToSelected, and then the stored assignment is replaced, so
     * getAssignment returns this value; autoAssign follows the same order.
     */
    private void assignToMe() {
        toggleAssignToPane(true);
        assignment = AssignmentData.assignToMe();
    }

    private void autoAssign() {
        toggleAssignToPane(true);
        assignment = AssignmentData.autoAssign();
    }

    /**
     * @return {@link AssignmentData} object to store resource assignment details
     */
    public AssignmentData getAssignment() {
        // While assign-to is active the result comes from the controller's model, whose assigned
        // list the available-list listener filled from the saved assignment in the sticky case.
        if (assignToSelected) {
            return assignmentController.getModel().getResult();
        }

        return assignment;
    }

    public JRadioButton getAssignToButton() {
        return assignToButton;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Reaches only direct children: AssignToPanel applies its own setEnabled to its radio and
        // summary, and the collapsible pane gets the call as a single component.
        Arrays.stream(getComponents()).forEach(component -> component.setEnabled(enabled));
    }

    /**
     * Builder for {@link RetakeAssignmentPanel}.
     */
    public static class Builder {

        /**
         * Unset values stay null or false; a null description omits the label, and assignment must
         * be set before build.
         */
        private String name;
        private String description;
        private String activityName;
        private boolean enableAssignToMe;
        private AssignmentData assignment;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setActivityName(String activityName) {
            this.activityName = activityName;
            return this;
        }

        public Builder setEnableAssignToMe(boolean enableAssignToMe) {
            this.enableAssignToMe = enableAssignToMe;
            return this;
        }

        public Builder setAssignment(AssignmentData assignment) {
            this.assignment = assignment;
            return this;
        }

        public RetakeAssignmentPanel build() {
            return new RetakeAssignmentPanel(this);
        }
    }
}
