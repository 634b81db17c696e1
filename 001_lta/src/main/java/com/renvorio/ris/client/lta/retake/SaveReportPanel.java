/*
 * Builds a Swing panel where the user picks between two options: stop reporting, or continue
 * reporting. Stopping comes with an optional save-report checkbox and, when the "PERM5" permission
 * check passes, a retake assignment panel. The constructor stores the task data and lays out the
 * rows through initComponents. initializeOptions then works out once whether saving is possible
 * and wires both radio buttons to updateUI, which enables or disables the checkbox and the
 * assignment panel. Callers read the outcome through isStopReporting or selectStopReporting,
 * selectSaveReport and getReportingAssignment.
 */
package com.renvorio.ris.client.lta.retake;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.ris.client.lta.retake.assignment.RetakeAssignmentPanel;
import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.lta.textarea.reporting.editors.IReportEditor;
import com.renvorio.ris.client.workflow.ReportingUtils;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.assignment.AssignmentData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Optional;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

public class SaveReportPanel extends JPanel{

    private JRadioButton stopReportingButton;
    private JCheckBox saveReportCheckBox;
    private JRadioButton continueReportingButton;
    private RetakeAssignmentPanel retakeAssignmentPanel;

    private final boolean allowSaveReport;

    private final TaskInstance taskInstance;
    private final AssignmentData reportingAssignment;
    /**
     * Shared by the add methods, each of which bumps gridy and changes insets before adding, so
     * rows follow call order: title at 0, stop button at 1, checkbox at 2, assignment panel at 3
     * when present, then the continue button and its label. GridBagLayout copies the constraints
     * on add, so later edits do not move components already added.
     */
    private final GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

    public SaveReportPanel(final TaskInstance taskInstance, final AssignmentData reportingAssignment, boolean allowSaveReport){
        super();
        this.taskInstance = taskInstance;
        this.allowSaveReport = allowSaveReport;
        this.reportingAssignment = reportingAssignment;
        // Must run before initializeOptions, which uses the buttons and checkbox created here.
        initComponents();
        initializeOptions();
    }

    private void initializeOptions(){
        // Computed once and captured by both listeners. For example, an external reporting task
        // gives false whatever else holds. A non-external task with unsaved editor changes and
        // allowSaveReport true gives true. One with no changes that is not pending for the current
        // user gives false.
        final boolean canSaveReport = !ReportingUtils.isExternalReportingTask(taskInstance) && (reportHasChanges() || taskInstance.isPendingForCurrentUser()) && allowSaveReport;
        saveReportCheckBox.setEnabled(canSaveReport);
        // When saving is possible the box also starts ticked, so the default outcome is stop and
        // save.
        saveReportCheckBox.setSelected(canSaveReport);
        stopReportingButton.setSelected(true);
        stopReportingButton.addActionListener(e -> updateUI(stopReportingButton.isSelected(), canSaveReport));
        // Both listeners pass whether stop is selected. Because the buttons share a ButtonGroup,
        // choosing continue deselects stop, so the negated value here is false.
        continueReportingButton.addActionListener(e -> updateUI(!continueReportingButton.isSelected(), canSaveReport));
    }

    public boolean isStopReporting() {
        return stopReportingButton.isSelected();
    }

    private boolean reportHasChanges(){
        final IReportEditor reportEditor = ReportingContext.getEditableReportEditor();
        // A missing editable editor counts as having no changes.
        return reportEditor != null && !reportEditor.getReportChanges().isEmpty();
    }

    private void updateUI(boolean stopReporting, boolean canSaveReport){
        // Only enables or disables the checkbox and keeps its tick, which is why selectSaveReport
        // checks the stop button first.
        saveReportCheckBox.setEnabled(stopReporting && canSaveReport);
        if (retakeAssignmentPanel != null){
            retakeAssignmentPanel.setEnabled(stopReporting);
            updateAssignToPane(stopReporting);
        }
    }

    /**
     * Continue calls toggleAssignToPane(true), and stop with the assign-to button selected calls
     * toggleAssignToPane(false). Stop without that button selected leaves the pane as it is.
     */
    private void updateAssignToPane(boolean stopReporting){
        if (!stopReporting)
            retakeAssignmentPanel.toggleAssignToPane(true);
        else if (retakeAssignmentPanel.getAssignToButton().isSelected())
            retakeAssignmentPanel.toggleAssignToPane(false);
    }

    public boolean selectStopReporting() {
        return stopReportingButton.isSelected();
    }

    /**
     * Returns false whenever continue is chosen, even if the checkbox is still ticked, since
     * updateUI only disables it.
     */
    public boolean selectSaveReport(){
        if (!selectStopReporting()) {
            return false;
        }
        return saveReportCheckBox.isSelected();
    }

    public Optional<AssignmentData> getReportingAssignment() {
        // Empty when the permission check kept the assignment panel from being built. Otherwise
        // Optional.of wraps the panel's assignment and throws NullPointerException if that is
        // null.
        return retakeAssignmentPanel == null ? Optional.empty() : Optional.of(retakeAssignmentPanel.getAssignment());
    }

    private void initComponents() {
        // Every label string comes from this bundle, and getString throws MissingResourceException
        // for a missing key.
        final ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.retake.messages");
        addReportingPane(bundle);
    }

    private void addReportingPane(final ResourceBundle bundle){
        this.setLayout(new GridBagLayout());
        addTitle(bundle);
        addStopReporting(bundle);
        addContinueReporting(bundle);
        // Grouping comes after both buttons exist and makes them mutually exclusive.
        groupReportingOptions();
    }

    private void addTitle(final ResourceBundle bundle){
        final JPanel titleWrapper = new JPanel();
        titleWrapper.setLayout(new GridBagLayout());
        // Separate constraints for the title row. The label keeps its natural width, and the
        // separator in column 1 with weightx 1.0 takes the remaining width, 10 pixels to the right
        // of the label.
        GridBagConstraints titleConstraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        final JLabel title = new JLabel();
        final JSeparator separator = new JSeparator();
        title.setText(bundle.getString("SaveReportPanel.reportingOptions.text"));
        titleWrapper.add(title, titleConstraints);
        titleConstraints.gridx++;
        titleConstraints.weightx = 1.0;
        titleConstraints.insets.left = 10;
        titleWrapper.add(separator, titleConstraints);
        this.add(titleWrapper, constraints);
    }

    private void addStopReporting(final ResourceBundle bundle){
        stopReportingButton = new JRadioButton();
        stopReportingButton.setName("stopReporting");
        saveReportCheckBox = new JCheckBox();
        saveReportCheckBox.setName("saveReport");
        stopReportingButton.setText(bundle.getString("SaveReportPanel.stopReportingButton.text"));
        stopReportingButton.setSelected(true);
        constraints.gridy++;
        constraints.insets.top = 10;
        this.add(stopReportingButton, constraints);
        saveReportCheckBox.setText(bundle.getString("SaveReportPanel_saveReportCheckBox_text"));
        constraints.gridy++;
        constraints.insets.top = 0;
        constraints.insets.left = 15;
        this.add(saveReportCheckBox, constraints);
        if (AccessControlChecker.getInstance().isPotentiallyAllowed("PERM5")){
            // The description pattern receives the task's localised display name in lower case,
            // and the builder starts from the assignment passed to the constructor.
            retakeAssignmentPanel = new RetakeAssignmentPanel.Builder()
                    .setName("assignReading").setDescription(String.format(bundle.getString("SaveReportPanel_Assignment_description"), taskInstance.getLocalisedDisplayName().toLowerCase()))
                    .setActivityName(taskInstance.getActivityName()).setEnableAssignToMe(true).setAssignment(reportingAssignment).build();
            constraints.gridy++;
            this.add(retakeAssignmentPanel, constraints);
        }
        // Resets the indent so the continue button lines up with the stop button.
        constraints.insets.left = 0;
    }

    private void addContinueReporting(final ResourceBundle bundle){
        continueReportingButton = new JRadioButton();
        continueReportingButton.setName("continueReporting");
        continueReportingButton.setText(bundle.getString("SaveReportPanel.continueReportingButton.text"));
        constraints.gridy++;
        constraints.insets.top = 10;
        this.add(continueReportingButton, constraints);
        final JLabel continueReportingInfoLabel = new JLabel();
        continueReportingInfoLabel.setText(bundle.getString("SaveReportPanel_continueReportingInfoLabel_text"));
        constraints.gridy++;
        constraints.insets.top = 0;
        // The bottom inset leaves a 10-pixel gap below the last row.
        constraints.insets.bottom = 10;
        constraints.insets.left = 15;
        this.add(continueReportingInfoLabel, constraints);
    }

    private void groupReportingOptions(){
        final ButtonGroup reportingOptionGroup = new ButtonGroup();
        reportingOptionGroup.add(stopReportingButton);
        reportingOptionGroup.add(continueReportingButton);
    }
}
