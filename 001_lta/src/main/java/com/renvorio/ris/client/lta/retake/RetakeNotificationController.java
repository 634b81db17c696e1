/*
 * Tells the user that a retake task exists for a task and lets them decide what happens to its
 * report. The Builder collects the original task, the retake task and a reporting assignment. The
 * constructor builds the report panel, replacing a missing assignment with auto-assign, then
 * initialize stacks a warning text, the retake task details and the report panel as GridBag rows.
 * After the dialog closes, callers read stopReporting, which also requires OK to have been
 * pressed, and saveReport and getAssignment, which read the panel whatever button closed it.
 */
package com.renvorio.ris.client.lta.retake;

import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.workspace.view.BottomButtonPanel;
import com.renvorio.hap.workspace.view.VerticalScrollBarDialog;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.help.HelpWindow;
import com.renvorio.ris.client.platform.help.UCTJDialogHelper;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.assignment.AssignmentData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Controller for the retake notification dialog.
 */
public class RetakeNotificationController {
	
	private VerticalScrollBarDialog dialog;
	private final TaskInstance taskInstance;
	private final TaskInstance retakeTask;
	private final SaveReportPanel saveReportPanel;
    private final BottomButtonPanel bottomButtonPanel = new BottomButtonPanel();
	/**
	 * Shared row constraints. Each add method after the first bumps gridy, and weightx 1 lets
	 * every row stretch to the dialog width.
	 */
	private final GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0);
    
    public static class Builder {
    	private TaskInstance taskInstance;
    	private TaskInstance retakeTask;
    	private AssignmentData reportingAssignment;
    	
    	public Builder setTaskInstance(TaskInstance taskInstance) {
    		this.taskInstance = taskInstance;
    		return this;
    	}
    	
    	public Builder setRetakeTask(TaskInstance retakeTask) {
    		this.retakeTask = retakeTask;
    		return this;
    	}
    	
    	public Builder setReportingAssignment(AssignmentData reportingAssignment) {
    		this.reportingAssignment = reportingAssignment;
    		return this;
    	}
    	
    	public RetakeNotificationController build() {
    		return new RetakeNotificationController(this);
    	}
    }
    
    private RetakeNotificationController(Builder builder) {
    	this.taskInstance = builder.taskInstance;
    	this.retakeTask = builder.retakeTask;
    	// Built here instead of in initialize so the final field is set before addSaveReportPanel
    	// uses it. Saving is always allowed (true), where the retake dialog passes its own flag.
    	this.saveReportPanel = new SaveReportPanel(taskInstance,
    			builder.reportingAssignment == null ? AssignmentData.autoAssign() : builder.reportingAssignment,
    			true);
    	
		initialize();		
    }
    
    private void initialize() {
		JPanel componentPanel = new JPanel();
		componentPanel.setLayout(new GridBagLayout());
		
		addDescription(componentPanel);
		addProcedureDetails(componentPanel);
		addSaveReportPanel(componentPanel);
		
		addActions();

		dialog = new VerticalScrollBarDialog(componentPanel, bottomButtonPanel.getView(), 22);
		dialog.setName("retakeNotification");
		dialog.setTitle(Messages.RetakeNotificationController_title);
		JPanel contentPane = (JPanel) dialog.getContentPane();
		UCTJDialogHelper.attachHelpEvent(contentPane, "retake.create.task.alldesktops.dialog");		
	}
    
	private void addDescription(JPanel componentPanel) {
		JPanel wrapper = new JPanel();
		wrapper.setLayout(new GridBagLayout());
		
		// The icon goes in column 0, anchored to the top so it stays beside the first line of
		// wrapped text.
		GridBagConstraints wrapperConstraints = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		JLabel icon = new JLabel(IconDefaults.getImage("111_warning").toJavaImageIcon());
		icon.setName("studyDetailsIcon");
		wrapper.add(icon, wrapperConstraints);
		String text = Messages.RetakeNotificationController_procedures_label;
		JTextArea detail = new JTextArea();
		detail.setText(text);
		detail.setOpaque(false);
		// Word-wrapped, non-opaque and non-editable, so the text area reads like a multi-line
		// label.
		detail.setWrapStyleWord(true);
		detail.setLineWrap(true);
		detail.setEditable(false);
		// Moves to column 1 with a 10 px left gap. The icon keeps zero insets because the layout
		// copied its constraints when it was added.
		wrapperConstraints.gridx++;
		wrapperConstraints.insets.left = 10;
		wrapper.add(detail, wrapperConstraints);
		
		// The first row uses gridy 0, since only later rows increment it.
		componentPanel.add(wrapper, constraints);
	}

	private void addProcedureDetails(JPanel componentPanel) {
		constraints.gridy++;
		componentPanel.add(new RetakeTaskInfoPanel().getPanel(retakeTask), constraints);
	}

	private void addSaveReportPanel(JPanel componentPanel) {
		constraints.gridy++;
		componentPanel.add(saveReportPanel, constraints);
	}

	private void addActions() {
		// closeAction is a field initializer, so it already exists when initialize runs from the
		// constructor.
		okAction = new OkAction();
		bottomButtonPanel.add(okAction);
		bottomButtonPanel.add(closeAction);
	}

    private final Action closeAction = new AbstractAction(Messages.RetakeNotificationController_close) {
		@Override
		public void actionPerformed(ActionEvent e) {
			dialog.setVisible(false);
			dialog.dispose();
		}
    };
	private OkAction okAction;

	public void open(boolean modal) {
		dialog.setModal(modal);
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		HelpWindow.forceHide();
		dialog.setVisible(true);
	}

	public void close() {
		dialog.setVisible(false);
		dialog.dispose();
	}
	
	public List<RequestedProcedure> getProcedures() {
		// Returns a new list, so changes by the caller do not reach the task's own collection.
		return new ArrayList<>(taskInstance.getRequestedProcedures());
	}

	public VerticalScrollBarDialog getDialog() {
		return dialog;
	}
	
	public class OkAction extends AbstractAction {
		private static final long serialVersionUID = 4168375855348594279L;
		/**
		 * Set only when OK is pressed. Close and the window's own close leave it false.
		 */
		boolean ok = false;
		
		public OkAction() {
			putValue(Action.NAME, Messages.RetakeNotificationController_ok);
			setEnabled(true);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			dialog.setVisible(false);
			dialog.dispose();
			ok = true;
		}	
	}

	public boolean saveReport() {
		// Reads the panel's choice even when the dialog was closed without OK.
		return saveReportPanel.selectSaveReport();
	}

	public Optional<AssignmentData> getAssignment() {
		return saveReportPanel.getReportingAssignment();
	}

	public boolean stopReporting() {
		// False unless OK was pressed, even if stop reporting was chosen in the panel.
		return okAction.ok && saveReportPanel.selectStopReporting();
	}
}
