/*
 * Collects the input for creating or starting a retake of one or more requested procedures and
 * shows it in a scrollable dialog. The Builder gathers the settings, and the private constructor
 * swaps any missing assignment for auto-assign before calling initialize. initialize stacks the
 * panels as rows of one GridBag, sharing a single constraints object whose gridy each add method
 * bumps. Some rows appear only under permission checks, the current desktop or the report flag,
 * and the matching getters return empty, null or false when their panel is absent. Callers open
 * the dialog and afterwards read isCreateOrStartedPressed and the getters.
 */
package com.renvorio.ris.client.lta.retake;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.workspace.view.BottomButtonPanel;
import com.renvorio.hap.workspace.view.VerticalScrollBarDialog;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.retake.assignment.RetakeAssignmentPanel;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetail;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetailsController;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.help.HelpWindow;
import com.renvorio.ris.client.platform.help.UCTJDialogHelper;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.taskcomments.ui.AddCommentPanel;
import com.renvorio.ris.client.workflow.ui.priority.ChangePriorityController;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.workflow.task.PriorityLevel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

import org.joda.time.DateTime;

/**
 * Controller for the 'Retake' dialog.
 */
public class RetakeDialogController {
	
	private VerticalScrollBarDialog dialog;
	/**
	 * Lists the requested procedures and tracks which are selected. Both action constructors
	 * listen to its selection, and getSelectedRequestedProcedures reads from it.
	 */
	private final SelectedRequestedProcedureDetailsController details = new SelectedRequestedProcedureDetailsController(Messages.RetakeDialogController_0, Messages.RetakeDialogController_1);
	private RetakeAssignmentPanel retakeAssignmentPanel;
	private final AssignmentData retakeAssignment;
	private final AssignmentData reportingAssignment;
	private final AddCommentPanel comment = new AddCommentPanel(false);
	private final SPSDateTimePanel spsDateTime = new SPSDateTimePanel();
    private final ReasonForRetakePanel reasonForRetakePanel = new ReasonForRetakePanel();
    private ChangePriorityController priority;
    private SaveReportPanel saveReportPanel;
    private final BottomButtonPanel bottomButtonPanel = new BottomButtonPanel();
    private final TaskInstance taskInstance;
    private final List<RequestedProcedure> requestedProcedures;
    private final boolean hideReportPanel;
    private final boolean allowSaveReport;
	/**
	 * Every add method shares this object and bumps gridy before adding, so the call order in
	 * initialize fixes the row order. Rows get a 10 px top gap and weightx 0.
	 */
	private final GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0);
    
    public static class Builder {
    	private TaskInstance taskInstance;
    	private List<RequestedProcedure> requestedProcedures;
    	private boolean hideReportPanel;
    	private boolean allowSaveReport;
    	private AssignmentData retakeAssignment;
    	private AssignmentData reportingAssignment;
    	
    	public Builder setTaskInstance(TaskInstance taskInstance) {
    		this.taskInstance = taskInstance;
    		return this;
    	}
    	
    	public Builder setRequestedProcedures(List<RequestedProcedure> requestedProcedures) {
    		this.requestedProcedures = requestedProcedures;
    		return this;
    	}
    	
    	public Builder setHideReportPanel(boolean hideReportPanel) {
    		this.hideReportPanel = hideReportPanel;
    		return this;
    	}
    	
    	public Builder setAllowSaveReport(boolean allowSaveReport) {
    		this.allowSaveReport = allowSaveReport;
    		return this;
    	}
    	
    	public Builder setRetakeAssignment(AssignmentData retakeAssignment) {
    		this.retakeAssignment = retakeAssignment;
    		return this;
    	}
    	
    	public Builder setReportingAssignment(AssignmentData reportingAssignment) {
    		this.reportingAssignment = reportingAssignment;
    		return this;
    	}
    	
    	public RetakeDialogController build() {
    		return new RetakeDialogController(this);
    	}
    }
    
    private RetakeDialogController(Builder builder) {
    	this.taskInstance = builder.taskInstance;
    	this.requestedProcedures = builder.requestedProcedures;
    	this.hideReportPanel = builder.hideReportPanel;
    	this.allowSaveReport = builder.allowSaveReport;
    	// A missing assignment becomes auto-assign, so the assignment and report panels always
    	// receive a non-null value.
    	this.retakeAssignment = builder.retakeAssignment == null ? AssignmentData.autoAssign() : builder.retakeAssignment;
    	this.reportingAssignment = builder.reportingAssignment == null ? AssignmentData.autoAssign() : builder.reportingAssignment;
			
		// Runs last because the panels read the procedures, task and assignments set above. Field
		// initializers such as close have already run at this point.
		initialize();		
    }
    
    private final Action close = new AbstractAction(Messages.RetakeDialogController_2) {
		@Override
		public void actionPerformed(ActionEvent e) {
			dialog.setVisible(false);
			dialog.dispose();
		}
    };

	private CreateRetakeAction create;

	private StartRetakeAction start;
    
    private void initialize() {
		JPanel componentPanel = new JPanel();
		componentPanel.setLayout(new GridBagLayout());
		
		// requestedProcedures must have been set on the Builder, or this throws. With exactly one
		// procedure, it is preselected and the actions start enabled. With zero or several,
		// nothing is selected.
		boolean isSingleProcedure = requestedProcedures.size() == 1;
		addDetailsPanel(componentPanel, isSingleProcedure);
		addSpsDateTimePanel(componentPanel);
		addReasonForRetake(componentPanel);
		AccessControlChecker acreg = AccessControlChecker.getInstance();
		// Without this permission the panel is never created and getRetakeAssignment returns
		// empty.
		if (acreg.isPotentiallyAllowed("PERM5"))
			addRetakeAssignmentPanel(componentPanel);
		addCommentPanel(componentPanel);
		// Without this permission priority stays null and getPriority returns null.
		if (acreg.isPotentiallyAllowed("PERM7"))
			addPriorityPanel(componentPanel);
		// When hidden, saveReportPanel stays null, and saveReport, cancelInprogressReading and
		// getReportingAssignment return false or empty without touching it.
		if (!hideReportPanel)
			addSaveReportPanel(componentPanel);
		
		// Runs after the details panel is set up, because the action constructors register
		// listeners on its model and on the date panel.
		addActions(isSingleProcedure);

		dialog = new VerticalScrollBarDialog(componentPanel, bottomButtonPanel.getView(), 22);
		dialog.setName("createRetake");
		dialog.setTitle(Messages.RetakeDialogController_title);
		JPanel contentPane = (JPanel) dialog.getContentPane();
		UCTJDialogHelper.attachHelpEvent(contentPane, "retake.create.task.alldesktops.dialog");		
	}

	private void addDetailsPanel(JPanel componentPanel, boolean isSingleProcedure) {
		details.setProceduresAndIcon(requestedProcedures, IconDefaults.getImage("2134_study", IconSize.MEDIUM).toJavaImageIcon());
		details.initialize(Optional.empty(), Optional.of(20));
		
		// The first row keeps gridy 0, so this method is the only add method that does not
		// increment it.
		componentPanel.add(details.getView(), constraints);
		// This runs before the actions and their selection listeners exist, so addActions sets the
		// initial enabled state on its own.
		details.getModel().getDetails().forEach(detail -> detail.setSelected(isSingleProcedure));
	}

	private void addSpsDateTimePanel(JPanel componentPanel) {
		constraints.gridy++;
		componentPanel.add(spsDateTime, constraints);
	}

	private void addReasonForRetake(JPanel componentPanel) {
		constraints.gridy++;
		componentPanel.add(reasonForRetakePanel, constraints);
	}

	private void addRetakeAssignmentPanel(JPanel componentPanel) {
		retakeAssignmentPanel = new RetakeAssignmentPanel.Builder()
				.setName("assignRetake").setDescription(Messages.RetakeDialogController_Assignment_description)
				.setActivityName("retake")
				// Assigning to oneself is only enabled on the technologist desktop
				.setEnableAssignToMe(DesktopId.getCurrent().equals(DesktopId.TECHNOLOGIST_DESKTOP))
				.setAssignment(retakeAssignment)
				.build();
		constraints.gridy++;
		componentPanel.add(retakeAssignmentPanel, constraints);
	}

	private void addCommentPanel(JPanel componentPanel) {
		constraints.gridy++;
		componentPanel.add(comment, constraints);
	}

	private void addPriorityPanel(JPanel componentPanel) {
		priority = new ChangePriorityController(false);
		constraints.gridy++;
		componentPanel.add(priority.getView(), constraints);
		// The priority selector starts from the level of this dialog's single task.
		priority.setPriorityLevelFromTasks(Collections.singletonList(taskInstance));
	}

	private void addSaveReportPanel(JPanel componentPanel) {
		saveReportPanel = new SaveReportPanel(taskInstance, reportingAssignment, allowSaveReport);
		constraints.gridy++;
		// GridBagLayout stores a copy of the constraints on add. Raising the top inset to 20 for
		// this row and resetting it to 10 after the add therefore affects only this panel.
		constraints.insets.top = 20;
		componentPanel.add(saveReportPanel, constraints);
		constraints.insets.top = 10;
	}

	private void addActions(boolean isSingleProcedure) {
		create = new CreateRetakeAction();
		// Matches the preselection: enabled only when the one procedure is already selected.
		create.setEnabled(isSingleProcedure);
		bottomButtonPanel.add(create);
		
		// The start action exists only on the technologist desktop. Elsewhere start stays null and
		// startTask returns false.
		if (DesktopId.getCurrent().equals(DesktopId.TECHNOLOGIST_DESKTOP)) {
			start = new StartRetakeAction();
			start.setEnabled(isSingleProcedure);
		    bottomButtonPanel.add(start);
		}
		bottomButtonPanel.add(close);
	}

	/**
	 * When modal is true, setVisible blocks until the dialog is hidden, so results can be read as
	 * soon as this returns. Any open help window is hidden before the dialog shows.
	 */
	public void open(boolean modal) {
		dialog.setModal(modal);
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		HelpWindow.forceHide();
		dialog.setVisible(true);
		dialog.toFront();
	}

	boolean isStopReporting() {
		// Returns false when the report panel was not added.
		return Optional.ofNullable(saveReportPanel).map(SaveReportPanel::isStopReporting).orElse(false);
	}

	String getReasonForRetake() {
		return reasonForRetakePanel.getReasonForRetake();
	}
	
	/**
	 * Returns the fixed label text, not anything the user entered.
	 */
	String getReasonForRetakeText() {
		return Messages.ReasonForRetakePanel_reasonForRetake_text;
	}
	
	public void close() {
		dialog.setVisible(false);
		dialog.dispose();
	}

	public List<RequestedProcedure> getRequestedProcedures() {
		return requestedProcedures;
	}

	/**
	 * Builds a new set from the current selection. It is empty when nothing is selected, and equal
	 * procedures collapse into one entry.
	 */
	public Set<RequestedProcedure> getSelectedRequestedProcedures() {
		Set<RequestedProcedure> selectedProcedures = new HashSet<>();
		List<SelectedRequestedProcedureDetail> selected = details.getModel().getSelected();
		for (SelectedRequestedProcedureDetail qcDetail : selected)
			selectedProcedures.add(qcDetail.getProcedure());
		return selectedProcedures;
	}

	public VerticalScrollBarDialog getDialog() {
		return dialog;
	}

	public class CreateRetakeAction extends AbstractAction {
		private static final long serialVersionUID = 4168375855348594279L;
		/**
		 * Set only when a press passes the date check. isCreateOrStartedPressed reads it after the
		 * dialog closes.
		 */
		boolean complete = false;
		
		public CreateRetakeAction() {
			putValue(Action.NAME, Messages.RetakeDialogController_6);
			putValue(Action.SMALL_ICON, IconDefaults.getImage("2658_retake").toJavaImageIcon()); //$NON-NLS-1$
			putValue(Action.LARGE_ICON_KEY, IconDefaults.getImage("2658_retake").toJavaImageIcon()); //$NON-NLS-1$
			// Both selection changes and date changes set the enabled state. A date change enables
			// it only while at least one procedure is selected.
			details.getModel().addSelectionListener(() -> setEnabled(!details.getModel().getSelected().isEmpty()));
			spsDateTime.addSelectedDateUpdated(evt -> setEnabled((boolean)evt.getNewValue() && !details.getModel().getSelected().isEmpty()));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Checks the scheduled date when the button is pressed. A valid date closes the dialog
			// and marks completion. An invalid one disables the button and flags the date panel,
			// and the button comes back only when a date update reports true while a procedure is
			// selected.
			if (spsDateTime.shouldBeEnabled(getScheduledStudyDateTime())) {
				dialog.setVisible(false);
				dialog.dispose();
				complete = true;
			}
			else {
				setEnabled(false);
				spsDateTime.setError(true);
			}
		}	
	}
	
	public class StartRetakeAction extends AbstractAction {
		private static final long serialVersionUID = -7903802363979542574L;
		boolean complete = false;
		
		public StartRetakeAction() {
			putValue(Action.NAME, Messages.RetakeDialogController_7);
			putValue(Action.SMALL_ICON, IconDefaults.getImage("2658_retake").toJavaImageIcon()); //$NON-NLS-1$
			putValue(Action.LARGE_ICON_KEY, IconDefaults.getImage("2658_retake").toJavaImageIcon()); //$NON-NLS-1$
			// Same enabling rules as the create action: any selection enables it, and a date
			// update needs both a valid date and a selection.
			details.getModel().addSelectionListener(() -> setEnabled(!details.getModel().getSelected().isEmpty()));
			spsDateTime.addSelectedDateUpdated(evt -> setEnabled((boolean)evt.getNewValue() && !details.getModel().getSelected().isEmpty()));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Same check as the create action, but it sets this action's flag, so the caller can
			// tell a start from a create.
			if (spsDateTime.shouldBeEnabled(getScheduledStudyDateTime())) {
				dialog.setVisible(false);
				dialog.dispose();
				complete = true;
			}
			else {
				setEnabled(false);
				spsDateTime.setError(true);
			}
		}	
	}

	public boolean saveReport() {
		// Short-circuits on hideReportPanel, so the null report panel is never dereferenced.
		return !hideReportPanel && saveReportPanel.selectSaveReport();
	}

	public boolean cancelInprogressReading() {
		return !hideReportPanel && saveReportPanel.selectStopReporting();
	}

	public Optional<AssignmentData> getRetakeAssignment() {
		// Empty when the assignment permission kept the panel from being created.
		return retakeAssignmentPanel == null ? Optional.empty() : Optional.of(retakeAssignmentPanel.getAssignment());
	}
	
	public Optional<AssignmentData> getReportingAssignment() {
		return hideReportPanel ? Optional.empty() :saveReportPanel.getReportingAssignment();
	}

	public boolean isCreateOrStartedPressed() {
		// create always exists after construction; start may be null, which startTask handles.
		return create.complete || startTask();
	}
	
	public boolean startTask() {
		return start != null && start.complete;
	}

	public String getComment() {
		return comment.getTaskComment();
	}

	public PriorityLevel getPriority() {
		// Null when the priority permission kept the panel out.
		return priority == null ? null : priority.getModel().getResult();
	}
	
	public DateTime getScheduledStudyDateTime() {
		return spsDateTime.getScheduledStudyDateTime();
	}
}
